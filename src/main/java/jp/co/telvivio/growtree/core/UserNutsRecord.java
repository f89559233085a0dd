/*
 * Wraps one native nuts record, holding a nuts-data object and a total count, through the address
 * in swigCPtr. GrowTreeCoreJNI reads and writes the fields. swigCMemOwn decides whether delete, or
 * finalize as a fallback, frees the native record.
 */
package jp.co.telvivio.growtree.core;

public class UserNutsRecord {
  /**
   * Native address; 0 after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected UserNutsRecord(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  /**
   * Maps a null wrapper to address 0.
   */
  protected static long getCPtr(UserNutsRecord obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  public static String getSigClassName()
  {
    return GrowTreeCoreJNI.UserNutsRecord_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor()
  {
    long cPtr = GrowTreeCoreJNI.UserNutsRecord_getSigConstructor();
    // A 0 address gives null; otherwise the wrapper does not own the signature.
    return cPtr == 0L ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
  /**
   * Dropping ownership before the native free and zeroing the address make a repeated call, such
   * as from finalize, harmless.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_UserNutsRecord(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public UserNutsRecord()
  {
    this(GrowTreeCoreJNI.new_UserNutsRecord__SWIG_0(), true);
  }
  
  /**
   * Creates and owns a native record built from the given native value.
   */
  public UserNutsRecord(long nativeObj)
  {
    this(GrowTreeCoreJNI.new_UserNutsRecord__SWIG_1(nativeObj), true);
  }
  
  public long getNative()
  {
    return GrowTreeCoreJNI.UserNutsRecord_getNative(this.swigCPtr, this);
  }
  
  public Object getNutsData()
  {
    // Typed as Object; callers cast it to the concrete nuts type.
    return GrowTreeCoreJNI.UserNutsRecord_getNutsData(this.swigCPtr, this);
  }
  
  public int getTotalCount()
  {
    return GrowTreeCoreJNI.UserNutsRecord_getTotalCount(this.swigCPtr, this);
  }
  
  public void setNative(long nativeObj)
  {
    GrowTreeCoreJNI.UserNutsRecord_setNative(this.swigCPtr, this, nativeObj);
  }
  
  public void setTotalCount(int val)
  {
    GrowTreeCoreJNI.UserNutsRecord_setTotalCount(this.swigCPtr, this, val);
  }
  
  public String toString()
  {
    return GrowTreeCoreJNI.UserNutsRecord_toString(this.swigCPtr, this);
  }
}
