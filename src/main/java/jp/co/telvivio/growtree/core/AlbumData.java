/*
 * Java handle for a native album entry holding a count, a nuts count, a tree type and a type.
 * Accessors forward the stored address to GrowTreeCoreJNI, and delete frees the object once if
 * this wrapper owns it. AlbumDataNative reads the four values from here to make a serializable
 * copy.
 */
package jp.co.telvivio.growtree.core;

public class AlbumData {
  /**
   * Native address used by every accessor; it is 0 after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected AlbumData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Same-package access to the address; null gives 0.
   */
  protected static long getCPtr(AlbumData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * The ownership flag is cleared before the native free, and the address is always zeroed. A
   * repeated call or a later finalize therefore skips both steps.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_AlbumData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Creates an owned native album record; delete or finalization frees it.
   */
  public AlbumData() {
    this(GrowTreeCoreJNI.new_AlbumData__SWIG_0(), true);
  }
  
  /**
   * Passes instance to the second native factory and owns the result.
   */
  public AlbumData(long instance) {
    this(GrowTreeCoreJNI.new_AlbumData__SWIG_1(instance), true);
  }
  
  public String toString() {
    return GrowTreeCoreJNI.AlbumData_toString(swigCPtr, this);
  }
  
  public int getCount() {
    return GrowTreeCoreJNI.AlbumData_getCount(swigCPtr, this);
  }
  
  public long getNative() {
    return GrowTreeCoreJNI.AlbumData_getNative(swigCPtr, this);
  }
  
  public int getNutsCount() {
    return GrowTreeCoreJNI.AlbumData_getNutsCount(swigCPtr, this);
  }
  
  public int getTreeType() {
    return GrowTreeCoreJNI.AlbumData_getTreeType(swigCPtr, this);
  }
  
  public int getType() {
    return GrowTreeCoreJNI.AlbumData_getType(swigCPtr, this);
  }
  
  public void setCount(int count) {
    GrowTreeCoreJNI.AlbumData_setCount(swigCPtr, this, count);
  }
  
  public void setNative(long nativeInObj) {
    GrowTreeCoreJNI.AlbumData_setNative(swigCPtr, this, nativeInObj);
  }
  
  public void setNutsCount(int nutsCount) {
    GrowTreeCoreJNI.AlbumData_setNutsCount(swigCPtr, this, nutsCount);
  }
  
  public void setTreeType(int treeType) {
    GrowTreeCoreJNI.AlbumData_setTreeType(swigCPtr, this, treeType);
  }
  
  public void setType(int type) {
    GrowTreeCoreJNI.AlbumData_setType(swigCPtr, this, type);
  }
  
  public static String getSigClassName() {
    return GrowTreeCoreJNI.AlbumData_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    // A result of 0 maps to null. A non-zero address is wrapped without ownership, so deleting the
    // wrapper leaves the native object in place.
    long cPtr = GrowTreeCoreJNI.AlbumData_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
}
