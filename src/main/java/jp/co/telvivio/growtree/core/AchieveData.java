/*
 * Java handle for a native achievement record. Each instance holds a native address and a flag
 * that says whether Java must free the object behind it. Every getter and setter passes that
 * address and the wrapper itself to a matching GrowTreeCoreJNI call. The public constructors
 * create a native object and own it. delete frees it at most once, and finalize calls delete when
 * the wrapper is collected. The two static getSig methods query the native side without needing an
 * instance.
 */
package jp.co.telvivio.growtree.core;

public class AchieveData {
  /**
   * Native address that every accessor forwards. delete resets it to 0, and calls made after that
   * forward 0.
   */
  private long swigCPtr;
  /**
   * Decides whether delete frees the native object. It is true for both public constructors and
   * false for wrappers built by getSigConstructor-style code.
   */
  protected boolean swigCMemOwn;
  
  protected AchieveData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Lets code in the same package read another wrapper's address. A null wrapper maps to 0 rather
   * than throwing.
   */
  protected static long getCPtr(AchieveData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs delete when the collector finalizes the wrapper. Because delete is idempotent, an
   * explicit delete earlier makes this a no-op.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so that delete and finalize cannot both free the object. Ownership is cleared
   * before the native free, and the address is zeroed even for non-owning wrappers, so a second
   * call finds 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_AchieveData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Allocates a fresh native record and takes ownership of it.
   */
  public AchieveData() {
    this(GrowTreeCoreJNI.new_AchieveData__SWIG_0(), true);
  }
  
  /**
   * Hands instance to the second native factory and owns whatever object it returns.
   */
  public AchieveData(long instance) {
    this(GrowTreeCoreJNI.new_AchieveData__SWIG_1(instance), true);
  }
  
  public String toString() {
    return GrowTreeCoreJNI.AchieveData_toString(swigCPtr, this);
  }
  
  public int getCondition() {
    return GrowTreeCoreJNI.AchieveData_getCondition(swigCPtr, this);
  }
  
  public int getDPoint() {
    return GrowTreeCoreJNI.AchieveData_getDPoint(swigCPtr, this);
  }
  
  public int getGroupType() {
    return GrowTreeCoreJNI.AchieveData_getGroupType(swigCPtr, this);
  }
  
  public long getNative() {
    return GrowTreeCoreJNI.AchieveData_getNative(swigCPtr, this);
  }
  
  public int getTreeType() {
    return GrowTreeCoreJNI.AchieveData_getTreeType(swigCPtr, this);
  }
  
  public int getTrophyType() {
    return GrowTreeCoreJNI.AchieveData_getTrophyType(swigCPtr, this);
  }
  
  public int getType() {
    return GrowTreeCoreJNI.AchieveData_getType(swigCPtr, this);
  }
  
  public int getTypeInGroup() {
    return GrowTreeCoreJNI.AchieveData_getTypeInGroup(swigCPtr, this);
  }
  
  public void setCondition(int num) {
    GrowTreeCoreJNI.AchieveData_setCondition(swigCPtr, this, num);
  }
  
  public void setDPoint(int point) {
    GrowTreeCoreJNI.AchieveData_setDPoint(swigCPtr, this, point);
  }
  
  public void setGroupType(int num) {
    GrowTreeCoreJNI.AchieveData_setGroupType(swigCPtr, this, num);
  }
  
  public void setNative(long nativeInObj) {
    GrowTreeCoreJNI.AchieveData_setNative(swigCPtr, this, nativeInObj);
  }
  
  public void setTreeType(int type) {
    GrowTreeCoreJNI.AchieveData_setTreeType(swigCPtr, this, type);
  }
  
  public void setTrophyType(int num) {
    GrowTreeCoreJNI.AchieveData_setTrophyType(swigCPtr, this, num);
  }
  
  public void setType(int num) {
    GrowTreeCoreJNI.AchieveData_setType(swigCPtr, this, num);
  }
  
  public void setTypeInGroup(int num) {
    GrowTreeCoreJNI.AchieveData_setTypeInGroup(swigCPtr, this, num);
  }
  
  public static String getSigClassName() {
    return GrowTreeCoreJNI.AchieveData_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    // A native result of 0 becomes null. Otherwise the wrapper is created with ownership false, so
    // its delete never frees the signature object.
    long cPtr = GrowTreeCoreJNI.AchieveData_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
}
