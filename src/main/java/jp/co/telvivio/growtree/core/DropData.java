/*
 * Java handle for a native drop record with a count, position id, tree type and type. Each getter
 * and setter passes the stored address to GrowTreeCoreJNI. An owning wrapper frees its native
 * object the first time delete runs, either called directly or from finalize.
 */
package jp.co.telvivio.growtree.core;

public class DropData {
  /**
   * Native address forwarded by all accessors; reset to 0 by delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected DropData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Package-level address lookup that treats a null wrapper as address 0.
   */
  protected static long getCPtr(DropData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Ownership is dropped before the native free, and the address is cleared regardless of
   * ownership. Any further delete therefore returns immediately.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_DropData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Builds a new native drop record owned by this wrapper.
   */
  public DropData() {
    this(GrowTreeCoreJNI.new_DropData__SWIG_0(), true);
  }
  
  /**
   * Uses the second native factory with instance and owns the object it yields.
   */
  public DropData(long instance) {
    this(GrowTreeCoreJNI.new_DropData__SWIG_1(instance), true);
  }
  
  public String toString() {
    return GrowTreeCoreJNI.DropData_toString(swigCPtr, this);
  }
  
  public int getCount() {
    return GrowTreeCoreJNI.DropData_getCount(swigCPtr, this);
  }
  
  public long getNative() {
    return GrowTreeCoreJNI.DropData_getNative(swigCPtr, this);
  }
  
  public int getPositionId() {
    return GrowTreeCoreJNI.DropData_getPositionId(swigCPtr, this);
  }
  
  public int getTreeType() {
    return GrowTreeCoreJNI.DropData_getTreeType(swigCPtr, this);
  }
  
  public int getType() {
    return GrowTreeCoreJNI.DropData_getType(swigCPtr, this);
  }
  
  public void setCount(int count) {
    GrowTreeCoreJNI.DropData_setCount(swigCPtr, this, count);
  }
  
  public void setNative(long nativeInObj) {
    GrowTreeCoreJNI.DropData_setNative(swigCPtr, this, nativeInObj);
  }
  
  public void setPositionId(int num) {
    GrowTreeCoreJNI.DropData_setPositionId(swigCPtr, this, num);
  }
  
  public void setTreeType(int type) {
    GrowTreeCoreJNI.DropData_setTreeType(swigCPtr, this, type);
  }
  
  public void setType(int type) {
    GrowTreeCoreJNI.DropData_setType(swigCPtr, this, type);
  }
  
  public static String getSigClassName() {
    return GrowTreeCoreJNI.DropData_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    // Returns null for a 0 address. Otherwise it returns a non-owning wrapper, whose delete only
    // clears its own address.
    long cPtr = GrowTreeCoreJNI.DropData_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
}
