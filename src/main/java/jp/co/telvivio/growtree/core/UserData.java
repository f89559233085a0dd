/*
 * Wraps the native user record, which holds points, tutorial progress and arrays of trees, albums,
 * achievements, nuts and used items. swigCPtr holds the native address, and each accessor forwards
 * it to GrowTreeCoreJNI. swigCMemOwn decides whether delete, or finalize as a fallback, frees the
 * native record. Element types of the returned arrays are fixed on the native side and reach Java
 * only as Object.
 */
package jp.co.telvivio.growtree.core;

public class UserData {
  /**
   * Native address of the user record; 0 once deleted.
   */
  private long swigCPtr;
  /**
   * When true, this wrapper is responsible for freeing the native record.
   */
  protected boolean swigCMemOwn;
  
  protected UserData(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper yields 0, which native code sees as a null pointer.
   */
  protected static long getCPtr(UserData obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  public static String getSigClassName()
  {
    return GrowTreeCoreJNI.UserData_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor()
  {
    long cPtr = GrowTreeCoreJNI.UserData_getSigConstructor();
    // A 0 address gives null; a non-null result is wrapped with ownership false and so is never
    // freed through that wrapper.
    return cPtr == 0L ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
  /**
   * Synchronized so two threads cannot both free the record. Ownership is dropped before the
   * native delete and the address is zeroed, so later calls do nothing.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_UserData(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  /**
   * Runs delete when the wrapper is collected without an explicit delete.
   */
  protected void finalize()
  {
    delete();
  }
  
  public UserData()
  {
    this(GrowTreeCoreJNI.new_UserData__SWIG_0(), true);
  }
  
  /**
   * Creates a native user record from the given native value; this wrapper owns it.
   */
  public UserData(long nativeObj)
  {
    this(GrowTreeCoreJNI.new_UserData__SWIG_1(nativeObj), true);
  }
  
  public Object[] getAlbumDataArray()
  {
    // Passing this keeps the wrapper reachable during the call, so finalize cannot free the native
    // record while the call reads it.
    return GrowTreeCoreJNI.UserData_getAlbumDataArray(this.swigCPtr, this);
  }
  
  public int getApproachAnimalPositionId()
  {
    return GrowTreeCoreJNI.UserData_getApproachAnimalPositionId(this.swigCPtr, this);
  }
  
  public int getCompleteAnimalState()
  {
    return GrowTreeCoreJNI.UserData_getCompleteAnimalState(this.swigCPtr, this);
  }
  
  public int getDPoint()
  {
    return GrowTreeCoreJNI.UserData_getDPoint(this.swigCPtr, this);
  }
  
  /**
   * Returned as a plain Object; callers cast it to the type the native side supplies.
   */
  public Object getGameTime()
  {
    return GrowTreeCoreJNI.UserData_getGameTime(this.swigCPtr, this);
  }
  
  public Object[] getGetAchieveDataArray()
  {
    return GrowTreeCoreJNI.UserData_getGetAchieveDataArray(this.swigCPtr, this);
  }
  
  public boolean getIsEndTreeChoiseTutorial()
  {
    return GrowTreeCoreJNI.UserData_getIsEndTreeChoiseTutorial(this.swigCPtr, this);
  }
  
  public long getNative()
  {
    return GrowTreeCoreJNI.UserData_getNative(this.swigCPtr, this);
  }
  
  /**
   * Point and total point are separate native fields, each with its own setter.
   */
  public long getPoint()
  {
    return GrowTreeCoreJNI.UserData_getPoint(this.swigCPtr, this);
  }
  
  public Object[] getPossessedNutsDataArray()
  {
    return GrowTreeCoreJNI.UserData_getPossessedNutsDataArray(this.swigCPtr, this);
  }
  
  public int getSelectTreeType()
  {
    return GrowTreeCoreJNI.UserData_getSelectTreeType(this.swigCPtr, this);
  }
  
  public int getTimeFasterValue()
  {
    return GrowTreeCoreJNI.UserData_getTimeFasterValue(this.swigCPtr, this);
  }
  
  public long getTotalPoint()
  {
    return GrowTreeCoreJNI.UserData_getTotalPoint(this.swigCPtr, this);
  }
  
  public Object[] getTreeDataArray()
  {
    return GrowTreeCoreJNI.UserData_getTreeDataArray(this.swigCPtr, this);
  }
  
  public int getTutorialIndex()
  {
    return GrowTreeCoreJNI.UserData_getTutorialIndex(this.swigCPtr, this);
  }
  
  public Object[] getUseItemDataArray()
  {
    return GrowTreeCoreJNI.UserData_getUseItemDataArray(this.swigCPtr, this);
  }
  
  public void setApproachAnimalPositionId(int val)
  {
    GrowTreeCoreJNI.UserData_setApproachAnimalPositionId(this.swigCPtr, this, val);
  }
  
  public void setCompleteAnimalState(int val)
  {
    GrowTreeCoreJNI.UserData_setCompleteAnimalState(this.swigCPtr, this, val);
  }
  
  public void setIsEndTreeChoiseTutorial(boolean val)
  {
    GrowTreeCoreJNI.UserData_setIsEndTreeChoiseTutorial(this.swigCPtr, this, val);
  }
  
  public void setNative(long nativeObj)
  {
    GrowTreeCoreJNI.UserData_setNative(this.swigCPtr, this, nativeObj);
  }
  
  public void setPoint(long val)
  {
    GrowTreeCoreJNI.UserData_setPoint(this.swigCPtr, this, val);
  }
  
  public void setSelectTreeType(int val)
  {
    GrowTreeCoreJNI.UserData_setSelectTreeType(this.swigCPtr, this, val);
  }
  
  public void setTimeFasterValue(int val)
  {
    GrowTreeCoreJNI.UserData_setTimeFasterValue(this.swigCPtr, this, val);
  }
  
  public void setTotalPoint(long val)
  {
    GrowTreeCoreJNI.UserData_setTotalPoint(this.swigCPtr, this, val);
  }
  
  public void setTutorialIndex(int val)
  {
    GrowTreeCoreJNI.UserData_setTutorialIndex(this.swigCPtr, this, val);
  }
  
  public String toString()
  {
    return GrowTreeCoreJNI.UserData_toString(this.swigCPtr, this);
  }
}
