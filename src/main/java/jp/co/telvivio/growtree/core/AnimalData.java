/*
 * Java handle for a native animal record holding friendship flags, timing values, a position, tree
 * and animal types, and an array of required nuts data. Each accessor forwards the stored address
 * to GrowTreeCoreJNI. Ownership and freeing follow the same once-only delete that finalize also
 * invokes.
 */
package jp.co.telvivio.growtree.core;

public class AnimalData {
  /**
   * Native address; zeroed by delete, and every accessor passes it through unchanged.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object. The public constructors set it, and
   * getSigConstructor-made wrappers never do.
   */
  protected boolean swigCMemOwn;
  
  protected AnimalData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns the address of a wrapper, or 0 for null, for use by other code in the package.
   */
  protected static long getCPtr(AnimalData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clearing ownership first and zeroing the address afterwards means a second delete, including
   * one from finalize, passes neither check.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_AnimalData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Allocates and owns a new native animal record.
   */
  public AnimalData() {
    this(GrowTreeCoreJNI.new_AnimalData__SWIG_0(), true);
  }
  
  /**
   * Feeds instance to the second native factory and owns the returned object.
   */
  public AnimalData(long instance) {
    this(GrowTreeCoreJNI.new_AnimalData__SWIG_1(instance), true);
  }
  
  public String toString() {
    return GrowTreeCoreJNI.AnimalData_toString(swigCPtr, this);
  }
  
  public boolean getCanBecomeFriend() {
    return GrowTreeCoreJNI.AnimalData_getCanBecomeFriend(swigCPtr, this);
  }
  
  /**
   * Both timing values cross JNI as long. There are setters for the stay time only; the elapsed
   * time is read-only from Java.
   */
  public long getElapsedTime() {
    return GrowTreeCoreJNI.AnimalData_getElapsedTime(swigCPtr, this);
  }
  
  public boolean getHasBecomeFriend() {
    return GrowTreeCoreJNI.AnimalData_getHasBecomeFriend(swigCPtr, this);
  }
  
  public long getNative() {
    return GrowTreeCoreJNI.AnimalData_getNative(swigCPtr, this);
  }
  
  /**
   * Elements come back typed as Object, so callers must cast them to whatever the native side
   * placed there.
   */
  public Object[] getNecessaryNutsDataArray() {
    return GrowTreeCoreJNI.AnimalData_getNecessaryNutsDataArray(swigCPtr, this);
  }
  
  public int getPositionId() {
    return GrowTreeCoreJNI.AnimalData_getPositionId(swigCPtr, this);
  }
  
  public long getStayTime() {
    return GrowTreeCoreJNI.AnimalData_getStayTime(swigCPtr, this);
  }
  
  public int getTreeType() {
    return GrowTreeCoreJNI.AnimalData_getTreeType(swigCPtr, this);
  }
  
  public int getType() {
    return GrowTreeCoreJNI.AnimalData_getType(swigCPtr, this);
  }
  
  public void setCanBecomeFriend(boolean flag) {
    GrowTreeCoreJNI.AnimalData_setCanBecomeFriend(swigCPtr, this, flag);
  }
  
  public void setHasBecomeFriend(boolean flag) {
    GrowTreeCoreJNI.AnimalData_setHasBecomeFriend(swigCPtr, this, flag);
  }
  
  public void setNative(long nativeInObj) {
    GrowTreeCoreJNI.AnimalData_setNative(swigCPtr, this, nativeInObj);
  }
  
  /**
   * The array goes to native code as Object[]; this wrapper does no type or null check.
   */
  public void setNecessaryNutsDataArray(Object[] data) {
    GrowTreeCoreJNI.AnimalData_setNecessaryNutsDataArray(swigCPtr, this, data);
  }
  
  public void setPositionId(int num) {
    GrowTreeCoreJNI.AnimalData_setPositionId(swigCPtr, this, num);
  }
  
  public void setStayTime(long stayTime) {
    GrowTreeCoreJNI.AnimalData_setStayTime(swigCPtr, this, stayTime);
  }
  
  public void setTreeType(int treeType) {
    GrowTreeCoreJNI.AnimalData_setTreeType(swigCPtr, this, treeType);
  }
  
  public void setType(int type) {
    GrowTreeCoreJNI.AnimalData_setType(swigCPtr, this, type);
  }
  
  public static String getSigClassName() {
    return GrowTreeCoreJNI.AnimalData_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    // 0 becomes null. Other addresses are wrapped with ownership false, so the signature object is
    // never freed from Java.
    long cPtr = GrowTreeCoreJNI.AnimalData_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
}
