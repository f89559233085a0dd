/*
 * Java handle for a native record holding a type, a count and a stored native value, each reached
 * through GrowTreeCoreJNI. Objects made by the public constructors are owned and freed by delete
 * or finalize. Wrapping through the protected constructor with cMemoryOwn false leaves freeing to
 * someone else.
 */
package jp.co.telvivio.growtree.core;

public class NutsData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public NutsData() {
    this(GrowTreeCoreJNI.new_NutsData__SWIG_0(), true);
  }

  /**
   * Owned wrapper. getNative and setNative read and write a value stored in the native object,
   * which is separate from swigCPtr itself.
   */
  public NutsData(long aNative) {
    this(GrowTreeCoreJNI.new_NutsData__SWIG_1(aNative), true);
  }

  /**
   * Wraps an existing native pointer without creating anything. cMemoryOwn decides whether delete
   * will free it.
   */
  protected NutsData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NutsData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getSigClassName() {
    return GrowTreeCoreJNI.NutsData_getSigClassName();
  }

  /**
   * Returns null when the native side reports 0. A non-null result is a non-owning holder.
   */
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    long cPtr = GrowTreeCoreJNI.NutsData_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }

  public synchronized void delete() {
    // A second call finds swigCPtr already 0 and does nothing, so calling delete and then letting
    // finalize run frees the object only once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_NutsData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public int getCount() {
    return GrowTreeCoreJNI.NutsData_getCount(swigCPtr, this);
  }

  public long getNative() {
    return GrowTreeCoreJNI.NutsData_getNative(swigCPtr, this);
  }

  public int getType() {
    return GrowTreeCoreJNI.NutsData_getType(swigCPtr, this);
  }

  public void setCount(int count) {
    GrowTreeCoreJNI.NutsData_setCount(swigCPtr, this, count);
  }

  public void setNative(long aNative) {
    GrowTreeCoreJNI.NutsData_setNative(swigCPtr, this, aNative);
  }

  public void setType(int type) {
    GrowTreeCoreJNI.NutsData_setType(swigCPtr, this, type);
  }

  public String toString() {
    return GrowTreeCoreJNI.NutsData_toString(swigCPtr, this);
  }

}
