/*
 * Java handle for a native record that pairs an achievement object with hide and released flags.
 * GetAchieveDataNative reads both the nested achievement and the flags to build a detached copy.
 * Accessors forward the address to GrowTreeCoreJNI, and delete frees an owned object once.
 */
package jp.co.telvivio.growtree.core;

import java.io.Serializable;

public class GetAchieveData implements Serializable {
private static final long serialVersionUID = -4485223872848239999L;
  // Transient: a serialized copy holds no native address, so only this instance frees it.
  protected transient boolean swigCMemOwn;
  /**
   * Address passed to every JNI call and returned by getCPtr. delete sets it to 0.
   */
  private transient long swigCPtr;
  
  protected GetAchieveData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(GetAchieveData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Ownership is cleared before the native free, and the address is always zeroed, so only the
   * first call can free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_GetAchieveData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Allocates a new native record owned by this wrapper.
   */
  public GetAchieveData() {
    this(GrowTreeCoreJNI.new_GetAchieveData__SWIG_0(), true);
  }
  
  public GetAchieveData(long instance) {
    this(GrowTreeCoreJNI.new_GetAchieveData__SWIG_1(instance), true);
  }
  
  public String toString() {
    return GrowTreeCoreJNI.GetAchieveData_toString(swigCPtr, this);
  }
  
  /**
   * Declared as Object. GetAchieveDataNative casts the result to AchieveData, and any other type
   * there would throw ClassCastException.
   */
  public Object getAchieveData() {
    return GrowTreeCoreJNI.GetAchieveData_getAchieveData(swigCPtr, this);
  }
  
  public boolean getHide() {
    return GrowTreeCoreJNI.GetAchieveData_getHide(swigCPtr, this);
  }
  
  public boolean getIsReleased() {
    return GrowTreeCoreJNI.GetAchieveData_getIsReleased(swigCPtr, this);
  }
  
  public long getNative() {
    return GrowTreeCoreJNI.GetAchieveData_getNative(swigCPtr, this);
  }
  
  public void setHide(boolean flag) {
    GrowTreeCoreJNI.GetAchieveData_setHide(swigCPtr, this, flag);
  }
  
  public void setIsReleased(boolean flag) {
    GrowTreeCoreJNI.GetAchieveData_setIsReleased(swigCPtr, this, flag);
  }
  
  public void setNative(long nativeInObj) {
    GrowTreeCoreJNI.GetAchieveData_setNative(swigCPtr, this, nativeInObj);
  }
  
  public static String getSigClassName() {
    return GrowTreeCoreJNI.GetAchieveData_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    long cPtr = GrowTreeCoreJNI.GetAchieveData_getSigConstructor();
    // Returns null for 0, or else a wrapper that never frees the signature object.
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
}
