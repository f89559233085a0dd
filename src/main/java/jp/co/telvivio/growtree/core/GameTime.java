/*
 * Java handle for a native game clock. It exposes a previous real time and an elapsed real time as
 * longs, plus get and set of the native field. Calls forward the stored address to
 * GrowTreeCoreJNI, and an owning wrapper frees its object once through delete.
 */
package jp.co.telvivio.growtree.core;

public class GameTime {
  /**
   * Native address; delete sets it to 0.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected GameTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(GameTime obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clearing ownership before the free and zeroing the address afterwards makes repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_GameTime(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Creates a new native clock that this wrapper owns.
   */
  public GameTime() {
    this(GrowTreeCoreJNI.new_GameTime__SWIG_0(), true);
  }
  
  public GameTime(long instance) {
    this(GrowTreeCoreJNI.new_GameTime__SWIG_1(instance), true);
  }
  
  public long getElapsedRealTime() {
    return GrowTreeCoreJNI.GameTime_getElapsedRealTime(swigCPtr, this);
  }
  
  public long getNative() {
    return GrowTreeCoreJNI.GameTime_getNative(swigCPtr, this);
  }
  
  public long getPrevRealTime() {
    return GrowTreeCoreJNI.GameTime_getPrevRealTime(swigCPtr, this);
  }
  
  public String toString() {
    return GrowTreeCoreJNI.GameTime_toString(swigCPtr, this);
  }
  
  public void setNative(long nativeInObj) {
    GrowTreeCoreJNI.GameTime_setNative(swigCPtr, this, nativeInObj);
  }
  
  public static String getSigClassName() {
    return GrowTreeCoreJNI.GameTime_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor() {
    // A 0 address gives null. A non-zero one gets a wrapper that does not own it.
    long cPtr = GrowTreeCoreJNI.GameTime_getSigConstructor();
    return (cPtr == 0) ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
}
