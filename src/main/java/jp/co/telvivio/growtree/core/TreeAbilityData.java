/*
 * Java handle for a native tree-ability record holding a type, a level, a level-up-enabled flag, a
 * long named necessaryEx and a stored native value, each reached through GrowTreeCoreJNI. Public
 * constructors create an owned native object. The protected one wraps an existing pointer and lets
 * cMemoryOwn decide whether delete frees it. delete frees the object at most once and then zeroes
 * the pointer, so later accessor calls pass 0 to native code.
 */
package jp.co.telvivio.growtree.core;

public class TreeAbilityData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public TreeAbilityData() {
    this(GrowTreeCoreJNI.new_TreeAbilityData__SWIG_0(), true);
  }

  /**
   * aNative is handed to the native constructor; the new object is still owned by this wrapper.
   */
  public TreeAbilityData(long aNative) {
    this(GrowTreeCoreJNI.new_TreeAbilityData__SWIG_1(aNative), true);
  }

  protected TreeAbilityData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, which lets native code receive a null record pointer.
   */
  protected static long getCPtr(TreeAbilityData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getSigClassName() {
    return GrowTreeCoreJNI.TreeAbilityData_getSigClassName();
  }

  /**
   * The holder returned here never frees the pointer, because the constructor ignores its second
   * argument and the class has no delete.
   */
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    long cPtr = GrowTreeCoreJNI.TreeAbilityData_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_TreeAbilityData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public int getLevel() {
    return GrowTreeCoreJNI.TreeAbilityData_getLevel(swigCPtr, this);
  }

  /**
   * Whatever the native record holds is returned as is; nothing in Java derives this flag from the
   * level.
   */
  public boolean getLevelUpEnabled() {
    return GrowTreeCoreJNI.TreeAbilityData_getLevelUpEnabled(swigCPtr, this);
  }

  public long getNative() {
    return GrowTreeCoreJNI.TreeAbilityData_getNative(swigCPtr, this);
  }

  /**
   * Returned as a long, unlike the int level, so the value can exceed the int range.
   */
  public long getNecessaryEx() {
    return GrowTreeCoreJNI.TreeAbilityData_getNecessaryEx(swigCPtr, this);
  }

  public int getType() {
    return GrowTreeCoreJNI.TreeAbilityData_getType(swigCPtr, this);
  }

  public void setLevel(int level) {
    GrowTreeCoreJNI.TreeAbilityData_setLevel(swigCPtr, this, level);
  }

  /**
   * Stores the flag on the native record; no check against level or necessaryEx happens here.
   */
  public void setLevelUpEnabled(boolean levelupenabled) {
    GrowTreeCoreJNI.TreeAbilityData_setLevelUpEnabled(swigCPtr, this, levelupenabled);
  }

  public void setNative(long aNative) {
    GrowTreeCoreJNI.TreeAbilityData_setNative(swigCPtr, this, aNative);
  }

  public void setNecessaryEx(long necessaryEx) {
    GrowTreeCoreJNI.TreeAbilityData_setNecessaryEx(swigCPtr, this, necessaryEx);
  }

  public void setType(int type) {
    GrowTreeCoreJNI.TreeAbilityData_setType(swigCPtr, this, type);
  }

  public String toString() {
    return GrowTreeCoreJNI.TreeAbilityData_toString(swigCPtr, this);
  }

}
