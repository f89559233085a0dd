/*
 * Wraps a native tree record in a Java object. swigCPtr holds the native address, and each getter
 * and setter passes it to GrowTreeCoreJNI, which reads or writes the native fields. swigCMemOwn
 * decides whether this wrapper frees that native object. delete releases it, and finalize calls
 * delete as a fallback when the wrapper is collected. Once delete has run the address is 0, so
 * field access belongs before it.
 */
package jp.co.telvivio.growtree.core;

public class TreeData {
  /**
   * Native address of the wrapped object; it becomes 0 once delete has run.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object; both public constructors set it to true.
   */
  protected boolean swigCMemOwn;
  
  protected TreeData(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  /**
   * Hands out the raw address and maps a null wrapper to 0, so native code receives a null pointer
   * instead of failing on a Java null.
   */
  protected static long getCPtr(TreeData obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  public static String getSigClassName()
  {
    return GrowTreeCoreJNI.TreeData_getSigClassName();
  }
  
  public static SWIGTYPE_p_MethodSignatureInfo getSigConstructor()
  {
    long cPtr = GrowTreeCoreJNI.TreeData_getSigConstructor();
    // A 0 result becomes null; otherwise the signature is wrapped with ownership false, so that
    // wrapper never frees the native signature.
    return cPtr == 0L ? null : new SWIGTYPE_p_MethodSignatureInfo(cPtr, false);
  }
  
  /**
   * Synchronized and repeatable: ownership is cleared before the native free and the address is
   * reset to 0, so a second call from code or from finalize frees nothing twice.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_TreeData(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  /**
   * Frees owned native memory if no explicit delete happened before collection.
   */
  protected void finalize()
  {
    delete();
  }
  
  public TreeData()
  {
    this(GrowTreeCoreJNI.new_TreeData__SWIG_0(), true);
  }
  
  /**
   * Builds a new native tree from the given native value and owns it.
   */
  public TreeData(long nativeObj)
  {
    this(GrowTreeCoreJNI.new_TreeData__SWIG_1(nativeObj), true);
  }
  
  public Object[] getAbilityDataArray()
  {
    // Passing this along with the address keeps the wrapper reachable for the length of the native
    // call, so finalize cannot free the object mid-call.
    return GrowTreeCoreJNI.TreeData_getAbilityDataArray(this.swigCPtr, this);
  }
  
  public Object[] getAnimalDataArray()
  {
    return GrowTreeCoreJNI.TreeData_getAnimalDataArray(this.swigCPtr, this);
  }
  
  public Object[] getDropDataArray()
  {
    return GrowTreeCoreJNI.TreeData_getDropDataArray(this.swigCPtr, this);
  }
  
  public long getElapsedTime()
  {
    return GrowTreeCoreJNI.TreeData_getElapsedTime(this.swigCPtr, this);
  }
  
  public long getElapsedTimeLastAnimal()
  {
    return GrowTreeCoreJNI.TreeData_getElapsedTimeLastAnimal(this.swigCPtr, this);
  }
  
  public int getGradation()
  {
    return GrowTreeCoreJNI.TreeData_getGradation(this.swigCPtr, this);
  }
  
  public long getNative()
  {
    return GrowTreeCoreJNI.TreeData_getNative(this.swigCPtr, this);
  }
  
  public long getNextAnimalInterval()
  {
    return GrowTreeCoreJNI.TreeData_getNextAnimalInterval(this.swigCPtr, this);
  }
  
  public double getRemainElapsedTime()
  {
    return GrowTreeCoreJNI.TreeData_getRemainElapsedTime(this.swigCPtr, this);
  }
  
  public int getType()
  {
    return GrowTreeCoreJNI.TreeData_getType(this.swigCPtr, this);
  }
  
  public void setAbilityDataArray(Object[] array)
  {
    GrowTreeCoreJNI.TreeData_setAbilityDataArray(this.swigCPtr, this, array);
  }
  
  public void setElapsedTimeLastAnimal(long val)
  {
    GrowTreeCoreJNI.TreeData_setElapsedTimeLastAnimal(this.swigCPtr, this, val);
  }
  
  public void setGradation(int val)
  {
    GrowTreeCoreJNI.TreeData_setGradation(this.swigCPtr, this, val);
  }
  
  public void setNative(long nativeObj)
  {
    GrowTreeCoreJNI.TreeData_setNative(this.swigCPtr, this, nativeObj);
  }
  
  public void setNextAnimalInterval(long val)
  {
    GrowTreeCoreJNI.TreeData_setNextAnimalInterval(this.swigCPtr, this, val);
  }
  
  public void setRemainElapsedTime(double val)
  {
    GrowTreeCoreJNI.TreeData_setRemainElapsedTime(this.swigCPtr, this, val);
  }
  
  public void setType(int val)
  {
    GrowTreeCoreJNI.TreeData_setType(this.swigCPtr, this, val);
  }
  
  public String toString()
  {
    return GrowTreeCoreJNI.TreeData_toString(this.swigCPtr, this);
  }
}
