/*
 * Opaque holder for a native pointer that has no Java methods and never frees what it points to.
 */
package jp.co.telvivio.growtree.core;

public class SWIGTYPE_p_MethodSignatureInfo {
  private long swigCPtr;

  protected SWIGTYPE_p_MethodSignatureInfo() {
    swigCPtr=0;
  }

  /**
   * futureUse is ignored; only the pointer is kept.
   */
  protected SWIGTYPE_p_MethodSignatureInfo(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_MethodSignatureInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
