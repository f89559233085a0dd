/*
 * Base handle that owns or borrows a native object: it keeps its pointer and an ownership flag,
 * and forwards init, callback, string-resource, term and register calls to GrowTreeCoreJNI. delete
 * frees the object only when the flag is set, then zeroes the pointer so later deletes do nothing.
 */
package jp.co.telvivio.growtree.core;

public class GrowTreeInterfaceBase {
  /**
   * Protected so a subclass can clear it before its own native delete; once it is false this class
   * never frees the object.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected GrowTreeInterfaceBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GrowTreeInterfaceBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void Init(String appStorageDir) {
    GrowTreeCoreJNI.GrowTreeInterfaceBase_Init(swigCPtr, this, appStorageDir);
  }

  public void RegisterClass() {
    GrowTreeCoreJNI.GrowTreeInterfaceBase_RegisterClass(swigCPtr, this);
  }

  public void SetCallback(Object callback) {
    GrowTreeCoreJNI.GrowTreeInterfaceBase_SetCallback(swigCPtr, this, callback);
  }

  /**
   * The array and the size are passed to native code as separate arguments.
   */
  public void SetStringResources(Object[] resources, int size) {
    GrowTreeCoreJNI.GrowTreeInterfaceBase_SetStringResources(swigCPtr, this, resources, size);
  }

  public void Term() {
    GrowTreeCoreJNI.GrowTreeInterfaceBase_Term(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_GrowTreeInterfaceBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

}
