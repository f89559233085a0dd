/*
 * Java handle for a native item record whose type, D point, effect time, purchase limit and a
 * stored native value are each read and written through GrowTreeCoreJNI. Both public constructors
 * create a native object that this wrapper owns, so delete or finalize frees it. After delete,
 * swigCPtr is 0 and every accessor passes 0 to the native side. Class-name and
 * constructor-signature details come from static native calls.
 */
package jp.co.telvivio.growtree.core;

public class ItemData {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public ItemData() {
    this(GrowTreeCoreJNI.new_ItemData__SWIG_0(), true);
  }

  /**
   * Creates and owns a new native record, passing aNative to the native constructor. This is not
   * the same as wrapping an existing pointer, which the protected constructor does.
   */
  public ItemData(long aNative) {
    this(GrowTreeCoreJNI.new_ItemData__SWIG_1(aNative), true);
  }

  protected ItemData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null so a missing ItemData reaches native code as a null pointer.
   */
  protected static long getCPtr(ItemData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getSigClassName() {
    return GrowTreeCoreJNI.ItemData_getSigClassName();
  }

  /**
   * A 0 result becomes null. Otherwise the returned holder does not own the pointer, and nothing
   * here frees it.
   */
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    long cPtr = GrowTreeCoreJNI.ItemData_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_ItemData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public int getDPoint() {
    return GrowTreeCoreJNI.ItemData_getDPoint(swigCPtr, this);
  }

  public long getEffectTime() {
    return GrowTreeCoreJNI.ItemData_getEffectTime(swigCPtr, this);
  }

  /**
   * Reads a value kept inside the native record. It is separate from swigCPtr, which is the
   * address of the record itself.
   */
  public long getNative() {
    return GrowTreeCoreJNI.ItemData_getNative(swigCPtr, this);
  }

  public int getPurchaseLimit() {
    return GrowTreeCoreJNI.ItemData_getPurchaseLimit(swigCPtr, this);
  }

  public int getType() {
    return GrowTreeCoreJNI.ItemData_getType(swigCPtr, this);
  }

  public void setDPoint(int dpoint) {
    GrowTreeCoreJNI.ItemData_setDPoint(swigCPtr, this, dpoint);
  }

  public void setEffectTime(long effecttime) {
    GrowTreeCoreJNI.ItemData_setEffectTime(swigCPtr, this, effecttime);
  }

  public void setNative(long aNative) {
    GrowTreeCoreJNI.ItemData_setNative(swigCPtr, this, aNative);
  }

  public void setPurchaseLimit(int purchaseLimit) {
    GrowTreeCoreJNI.ItemData_setPurchaseLimit(swigCPtr, this, purchaseLimit);
  }

  public void setType(int type) {
    GrowTreeCoreJNI.ItemData_setType(swigCPtr, this, type);
  }

  /**
   * Text comes entirely from the native side; no Java fields take part.
   */
  public String toString() {
    return GrowTreeCoreJNI.ItemData_toString(swigCPtr, this);
  }

}
