/*
 * Java handle for a native rules record. It exposes achievement, encounter-condition and item
 * arrays, an initial point value and an initial tree-ability level. Apart from the stored native
 * value, these values are read-only from Java. Ownership and release follow the same flag-and-zero
 * pattern as the other record wrappers: an owned object is freed once, and the pointer is then 0.
 */
package jp.co.telvivio.growtree.core;

public class RuleData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public RuleData() {
    this(GrowTreeCoreJNI.new_RuleData__SWIG_0(), true);
  }

  public RuleData(long aNative) {
    this(GrowTreeCoreJNI.new_RuleData__SWIG_1(aNative), true);
  }

  protected RuleData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RuleData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getSigClassName() {
    return GrowTreeCoreJNI.RuleData_getSigClassName();
  }

  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    long cPtr = GrowTreeCoreJNI.RuleData_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_RuleData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * The array is built by the native side and returned as Object[]. Callers must cast its elements
   * themselves.
   */
  public Object[] getAchieveDataArray() {
    return GrowTreeCoreJNI.RuleData_getAchieveDataArray(swigCPtr, this);
  }

  public Object[] getEncounterConditionAry() {
    return GrowTreeCoreJNI.RuleData_getEncounterConditionAry(swigCPtr, this);
  }

  public int getInitPoint() {
    return GrowTreeCoreJNI.RuleData_getInitPoint(swigCPtr, this);
  }

  /**
   * As with the other array getters, the element type is not fixed by this signature.
   */
  public Object[] getItemDataArray() {
    return GrowTreeCoreJNI.RuleData_getItemDataArray(swigCPtr, this);
  }

  public long getNative() {
    return GrowTreeCoreJNI.RuleData_getNative(swigCPtr, this);
  }

  public int getTreeAbilityInitLevel() {
    return GrowTreeCoreJNI.RuleData_getTreeAbilityInitLevel(swigCPtr, this);
  }

  /**
   * Only the stored native value has a setter; the other rule values can only be read here.
   */
  public void setNative(long aNative) {
    GrowTreeCoreJNI.RuleData_setNative(swigCPtr, this, aNative);
  }

  public String toString() {
    return GrowTreeCoreJNI.RuleData_toString(swigCPtr, this);
  }

}
