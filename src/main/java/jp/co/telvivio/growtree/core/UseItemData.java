/*
 * Wraps a native record of one used item through its address in swigCPtr. GrowTreeCoreJNI performs
 * every field read and write on the native side. swigCMemOwn decides whether delete, or finalize
 * as a fallback, frees the native record. UseItemDataNative reads this wrapper once to build a
 * serializable copy.
 */
package jp.co.telvivio.growtree.core;

public class UseItemData {
  /**
   * Native address; 0 after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected UseItemData(long cPtr, boolean cMemoryOwn)
  {
    // Ownership is stored before the address; the protected form lets code choose false when some
    // other owner frees the native object.
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(UseItemData obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  public static String getSigClassName()
  {
    return GrowTreeCoreJNI.UseItemData_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor()
  {
    long cPtr = GrowTreeCoreJNI.UseItemData_getSigConstructor();
    // Returns null for a 0 address; a non-null result is wrapped without ownership, so it is never
    // freed through that wrapper.
    return cPtr == 0L ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
  /**
   * Clearing swigCMemOwn before the native free and zeroing the address afterwards means repeated
   * calls, including the one from finalize, free the record once.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_UseItemData(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public UseItemData()
  {
    this(GrowTreeCoreJNI.new_UseItemData__SWIG_0(), true);
  }
  
  public UseItemData(long nativeObj)
  {
    // Creates and owns a native record built from the given native value.
    this(GrowTreeCoreJNI.new_UseItemData__SWIG_1(nativeObj), true);
  }
  
  public long getElapsedTime()
  {
    return GrowTreeCoreJNI.UseItemData_getElapsedTime(this.swigCPtr, this);
  }
  
  /**
   * Typed as Object; UseItemDataNative casts the result to ItemData.
   */
  public Object getItemData()
  {
    return GrowTreeCoreJNI.UseItemData_getItemData(this.swigCPtr, this);
  }
  
  public long getNative()
  {
    return GrowTreeCoreJNI.UseItemData_getNative(this.swigCPtr, this);
  }
  
  public int getPurchaseCount()
  {
    return GrowTreeCoreJNI.UseItemData_getPurchaseCount(this.swigCPtr, this);
  }
  
  public boolean getPurchaseValid()
  {
    return GrowTreeCoreJNI.UseItemData_getPurchaseValid(this.swigCPtr, this);
  }
  
  public long getSubElapsedTime()
  {
    return GrowTreeCoreJNI.UseItemData_getSubElapsedTime(this.swigCPtr, this);
  }
  
  public long getSumEffectTime()
  {
    return GrowTreeCoreJNI.UseItemData_getSumEffectTime(this.swigCPtr, this);
  }
  
  public void setElapsedTime(long val)
  {
    GrowTreeCoreJNI.UseItemData_setElapsedTime(this.swigCPtr, this, val);
  }
  
  public void setNative(long nativeObj)
  {
    GrowTreeCoreJNI.UseItemData_setNative(this.swigCPtr, this, nativeObj);
  }
  
  public void setPurchaseCount(int val)
  {
    GrowTreeCoreJNI.UseItemData_setPurchaseCount(this.swigCPtr, this, val);
  }
  
  public void setPurchaseValid(boolean val)
  {
    GrowTreeCoreJNI.UseItemData_setPurchaseValid(this.swigCPtr, this, val);
  }
  
  public void setSumEffectTime(long val)
  {
    GrowTreeCoreJNI.UseItemData_setSumEffectTime(this.swigCPtr, this, val);
  }
  
  public String toString()
  {
    return GrowTreeCoreJNI.UseItemData_toString(this.swigCPtr, this);
  }
}
