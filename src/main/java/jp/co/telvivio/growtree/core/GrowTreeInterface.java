/*
 * Wraps one native game-core object and forwards each player action, pause and resume, save-path
 * and speed setting, and per-frame update to GrowTreeCoreJNI along with that object's native
 * pointer. The public constructor asks the native side to create the object. It keeps that pointer
 * here and hands an upcast pointer to GrowTreeInterfaceBase, so both classes hold a pointer into
 * the same native object. The ownership flag is one field in the base class and is shared by both.
 * delete frees the native object at most once, zeroes this pointer, then runs the base delete to
 * zero the base pointer too.
 */
package jp.co.telvivio.growtree.core;

public class GrowTreeInterface extends GrowTreeInterfaceBase {
  private long swigCPtr;

  public GrowTreeInterface() {
    this(GrowTreeCoreJNI.new_GrowTreeInterface(), true);
  }

  /**
   * When cMemoryOwn is true, delete frees the native object; when it is false, this wrapper only
   * refers to it. The base class receives the upcast form of cPtr, so base-class calls reach the
   * same object.
   */
  protected GrowTreeInterface(long cPtr, boolean cMemoryOwn) {
    super(GrowTreeCoreJNI.GrowTreeInterface_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so the native side receives a null pointer instead of Java
   * throwing.
   */
  protected static long getCPtr(GrowTreeInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void AddDPoint(int point) {
    GrowTreeCoreJNI.GrowTreeInterface_AddDPoint(swigCPtr, this, point);
  }

  public void ApproachAnimal(int position) {
    GrowTreeCoreJNI.GrowTreeInterface_ApproachAnimal(swigCPtr, this, position);
  }

  public void AwayFromAnimal() {
    GrowTreeCoreJNI.GrowTreeInterface_AwayFromAnimal(swigCPtr, this);
  }

  public void ChoiseTreeToGrow(int treeType) {
    GrowTreeCoreJNI.GrowTreeInterface_ChoiseTreeToGrow(swigCPtr, this, treeType);
  }

  public void CloseTutorial(int pageNum) {
    GrowTreeCoreJNI.GrowTreeInterface_CloseTutorial(swigCPtr, this, pageNum);
  }

  public boolean LoadUserData() {
    return GrowTreeCoreJNI.GrowTreeInterface_LoadUserData(swigCPtr, this);
  }

  public void MakeFriendWithAnimal(int position) {
    GrowTreeCoreJNI.GrowTreeInterface_MakeFriendWithAnimal(swigCPtr, this, position);
  }

  public void OpenSubWindow(int type) {
    GrowTreeCoreJNI.GrowTreeInterface_OpenSubWindow(swigCPtr, this, type);
  }

  public boolean Pause() {
    return GrowTreeCoreJNI.GrowTreeInterface_Pause(swigCPtr, this);
  }

  public void PickUpDropItem(int position) {
    GrowTreeCoreJNI.GrowTreeInterface_PickUpDropItem(swigCPtr, this, position);
  }

  public void PurchaseItem(int index) {
    GrowTreeCoreJNI.GrowTreeInterface_PurchaseItem(swigCPtr, this, index);
  }

  public void RaiseTreeAbilityLevel(int type) {
    GrowTreeCoreJNI.GrowTreeInterface_RaiseTreeAbilityLevel(swigCPtr, this, type);
  }

  /**
   * Hides the base RegisterClass and calls the subclass's own native entry point with this class's
   * pointer.
   */
  public void RegisterClass() {
    GrowTreeCoreJNI.GrowTreeInterface_RegisterClass(swigCPtr, this);
  }

  /**
   * Both values go to the native core unchanged, and the boolean result is returned as the native
   * side gives it.
   */
  public boolean Resume(long elapsedTime, int animePlayTimes) {
    return GrowTreeCoreJNI.GrowTreeInterface_Resume(swigCPtr, this, elapsedTime, animePlayTimes);
  }

  public void SetPathOfSaveData(String pathOfSaveData) {
    GrowTreeCoreJNI.GrowTreeInterface_SetPathOfSaveData(swigCPtr, this, pathOfSaveData);
  }

  public void SetTimesFaster(int times) {
    GrowTreeCoreJNI.GrowTreeInterface_SetTimesFaster(swigCPtr, this, times);
  }

  public void UpdateGame(long elapsedTime) {
    GrowTreeCoreJNI.GrowTreeInterface_UpdateGame(swigCPtr, this, elapsedTime);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the native delete. The base delete then sees it false and only
      // zeroes its own pointer, so the object is not freed through the upcast pointer a second
      // time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GrowTreeCoreJNI.delete_GrowTreeInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * After an explicit delete the pointer is already 0, so this call only runs the base delete,
   * which has nothing left to free.
   */
  protected void finalize() {
    delete();
  }

}
