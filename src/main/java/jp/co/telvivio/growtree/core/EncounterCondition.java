/*
 * Java handle for a native encounter condition. From Java it is read-only except for setNative:
 * its rank, animal type, tree type and nuts array can be read but not set. Calls forward the
 * stored address to GrowTreeCoreJNI, and the owned native object is freed once by delete or
 * finalize.
 */
package jp.co.telvivio.growtree.core;

public class EncounterCondition {
  /**
   * Address passed to every JNI call; 0 after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected EncounterCondition(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Null-tolerant accessor for the address: it returns 0 for null.
   */
  protected static long getCPtr(EncounterCondition obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Ownership is cleared before the free and the address is zeroed, so the native object is
   * released at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_EncounterCondition(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Allocates a new native condition owned by this wrapper.
   */
  public EncounterCondition() {
    this(GrowTreeCoreJNI.new_EncounterCondition__SWIG_0(), true);
  }
  
  public EncounterCondition(long instance) {
    this(GrowTreeCoreJNI.new_EncounterCondition__SWIG_1(instance), true);
  }
  
  public String toString() {
    return GrowTreeCoreJNI.EncounterCondition_toString(swigCPtr, this);
  }
  
  public int getAnimalRank() {
    return GrowTreeCoreJNI.EncounterCondition_getAnimalRank(swigCPtr, this);
  }
  
  public int getAnimalType() {
    return GrowTreeCoreJNI.EncounterCondition_getAnimalType(swigCPtr, this);
  }
  
  public long getNative() {
    return GrowTreeCoreJNI.EncounterCondition_getNative(swigCPtr, this);
  }
  
  /**
   * The array arrives untyped as Object[], so callers must cast its elements.
   */
  public Object[] getNecessaryNutsDataArray() {
    return GrowTreeCoreJNI.EncounterCondition_getNecessaryNutsDataArray(swigCPtr, this);
  }
  
  public int getTreeType() {
    return GrowTreeCoreJNI.EncounterCondition_getTreeType(swigCPtr, this);
  }
  
  public void setNative(long nativeInObj) {
    GrowTreeCoreJNI.EncounterCondition_setNative(swigCPtr, this, nativeInObj);
  }
  
  public static String getSigClassName() {
    return GrowTreeCoreJNI.EncounterCondition_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    // 0 yields null. Other addresses get a non-owning wrapper.
    long cPtr = GrowTreeCoreJNI.EncounterCondition_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
}
