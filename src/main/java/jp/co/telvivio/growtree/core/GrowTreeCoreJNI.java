/*
 * Declares the static native entry points through which Java code drives a game core that runs in
 * native code: one group for GrowTreeInterface and GrowTreeInterfaceBase, and one group for each
 * of fifteen record types. Calls that act on one object pass a long handle first and, beside it, a
 * Java object of the type named in the method prefix. Construction and deletion pass only long
 * values. Each record group has the same shape: two static signature lookups, field getters (most
 * with setters), two constructor bindings, a delete, a getNative/setNative pair and toString. The
 * class has no fields, so any state these calls read or change is kept outside it.
 */
package jp.co.telvivio.growtree.core;

/**
 * Each method here binds by name to a native function called
 * Java_jp_co_telvivio_growtree_core_GrowTreeCoreJNI_ plus the method name, with every
 * underscore in the method name written as "_1". For example, GrowTreeInterface_AddDPoint binds to
 * ..._GrowTreeInterface_1AddDPoint. Renaming the package, this class or any method breaks that
 * link unless the native side registers the methods itself. A broken link only shows up as
 * UnsatisfiedLinkError on the first call. The same error comes from calling any method before the
 * native library is loaded.
 */
public class GrowTreeCoreJNI {
  /**
   * Every GrowTreeInterface call passes the handle as jarg1 and the object itself as jarg1_. JNI
   * gives the native function that object as a local reference that lasts for the whole call, so
   * it stays reachable until the call returns. AddDPoint takes a 32-bit signed int, so a negative
   * value reaches the native side unchanged.
   */
  public final static native void GrowTreeInterface_AddDPoint(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  /**
   * The path is sent as a jstring. A Java null arrives as a null jstring, and how that case is
   * handled is decided on the native side.
   */
  public final static native void GrowTreeInterface_SetPathOfSaveData(long jarg1, GrowTreeInterface jarg1_, String jarg2);
  /**
   * Pause and Resume each return only a boolean, which is all the status Java gets back from them.
   * No exception or error code comes with it.
   */
  public final static native boolean GrowTreeInterface_Pause(long jarg1, GrowTreeInterface jarg1_);
  /**
   * Beyond the handle, Resume carries a 64-bit long and a 32-bit int, both by value.
   */
  public final static native boolean GrowTreeInterface_Resume(long jarg1, GrowTreeInterface jarg1_, long jarg2, int jarg3);
  public final static native void GrowTreeInterface_PurchaseItem(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  /**
   * UpdateGame takes a 64-bit long, unlike the int arguments of the action methods around it.
   */
  public final static native void GrowTreeInterface_UpdateGame(long jarg1, GrowTreeInterface jarg1_, long jarg2);
  /**
   * The name is spelled ChoiseTreeToGrow, and the native symbol must use the same spelling:
   * ..._GrowTreeInterface_1ChoiseTreeToGrow.
   */
  public final static native void GrowTreeInterface_ChoiseTreeToGrow(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  public final static native void GrowTreeInterface_RaiseTreeAbilityLevel(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  public final static native void GrowTreeInterface_ApproachAnimal(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  public final static native void GrowTreeInterface_AwayFromAnimal(long jarg1, GrowTreeInterface jarg1_);
  public final static native void GrowTreeInterface_PickUpDropItem(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  public final static native void GrowTreeInterface_MakeFriendWithAnimal(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  public final static native void GrowTreeInterface_OpenSubWindow(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  public final static native void GrowTreeInterface_CloseTutorial(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  /**
   * The speed setting is passed as a plain int. No range check happens on the Java side, so zero
   * or negative values go through as they are.
   */
  public final static native void GrowTreeInterface_SetTimesFaster(long jarg1, GrowTreeInterface jarg1_, int jarg2);
  /**
   * LoadUserData takes no path or data argument, so whatever it loads is chosen by native state.
   * Its boolean result is the only sign Java gets of whether the load worked.
   */
  public final static native boolean GrowTreeInterface_LoadUserData(long jarg1, GrowTreeInterface jarg1_);
  /**
   * Both GrowTreeInterface and GrowTreeInterfaceBase have their own RegisterClass binding, and
   * each takes an object of its own type.
   */
  public final static native void GrowTreeInterface_RegisterClass(long jarg1, GrowTreeInterface jarg1_);
  /**
   * GrowTreeInterface_SWIGUpcast maps one long to another. It takes no object argument, so it
   * works on the raw value alone.
   */
  public final static native long GrowTreeInterface_SWIGUpcast(long jarg1);
  /**
   * The GrowTreeInterfaceBase methods take a GrowTreeInterfaceBase object as jarg1_. Because of
   * that, any object declared as that type can be passed here without a cast.
   */
  public final static native void GrowTreeInterfaceBase_RegisterClass(long jarg1, GrowTreeInterfaceBase jarg1_);
  /**
   * Init takes a String besides the handle. A null String is passed to native code as a null
   * jstring.
   */
  public final static native void GrowTreeInterfaceBase_Init(long jarg1, GrowTreeInterfaceBase jarg1_, String jarg2);
  public final static native void GrowTreeInterfaceBase_Term(long jarg1, GrowTreeInterfaceBase jarg1_);
  /**
   * The strings are sent as Object[], so the compiler accepts an array of any reference type. The
   * int travels separately from the array, and nothing here ties it to the array's length.
   */
  public final static native void GrowTreeInterfaceBase_SetStringResources(long jarg1, GrowTreeInterfaceBase jarg1_, Object[] jarg2, int jarg3);
  /**
   * The callback is typed Object, so any reference compiles here. Whatever the native code expects
   * of it can only be checked at run time.
   */
  public final static native void GrowTreeInterfaceBase_SetCallback(long jarg1, GrowTreeInterfaceBase jarg1_, Object jarg2);
  /**
   * Only GrowTreeInterface has a constructor binding in this class. GrowTreeInterfaceBase has only
   * a delete (delete_GrowTreeInterfaceBase).
   */
  public final static native long new_GrowTreeInterface();
  /**
   * Both delete bindings take only the long handle and no Java object, unlike the instance methods
   * above.
   */
  public final static native void delete_GrowTreeInterface(long jarg1);
  public final static native void delete_GrowTreeInterfaceBase(long jarg1);
  /**
   * The record groups start here. getSigClassName returns a String and getSigConstructor returns a
   * long, and neither takes a handle, so their results cannot depend on any single record
   * instance.
   */
  public final static native String AlbumData_getSigClassName();
  public final static native long AlbumData_getSigConstructor();
  /**
   * Getters and setters for AlbumData's four int fields come in get/set pairs, and each pair goes
   * through the same handle and object arguments.
   */
  public final static native int AlbumData_getType(long jarg1, AlbumData jarg1_);
  public final static native void AlbumData_setType(long jarg1, AlbumData jarg1_, int jarg2);
  public final static native int AlbumData_getTreeType(long jarg1, AlbumData jarg1_);
  public final static native void AlbumData_setTreeType(long jarg1, AlbumData jarg1_, int jarg2);
  public final static native int AlbumData_getCount(long jarg1, AlbumData jarg1_);
  public final static native void AlbumData_setCount(long jarg1, AlbumData jarg1_, int jarg2);
  public final static native int AlbumData_getNutsCount(long jarg1, AlbumData jarg1_);
  public final static native void AlbumData_setNutsCount(long jarg1, AlbumData jarg1_, int jarg2);
  /**
   * The double underscore in this name turns into "_1_1" in the symbol. new_AlbumData__SWIG_0
   * binds to ..._new_1AlbumData_1_1SWIG_10, and the trailing digit stays as it is.
   */
  public final static native long new_AlbumData__SWIG_0();
  /**
   * This constructor binding takes one long, where the _SWIG_0 form takes none. Both return a
   * long, the same type that the AlbumData methods take as their first argument.
   */
  public final static native long new_AlbumData__SWIG_1(long jarg1);
  /**
   * delete_AlbumData takes only the long, so the Java object is not passed to native code during
   * deletion.
   */
  public final static native void delete_AlbumData(long jarg1);
  /**
   * getNative returns a long and setNative takes one, on top of the usual handle and object pair.
   */
  public final static native long AlbumData_getNative(long jarg1, AlbumData jarg1_);
  public final static native void AlbumData_setNative(long jarg1, AlbumData jarg1_, long jarg2);
  /**
   * toString is produced natively and comes back as a Java String through JNI.
   */
  public final static native String AlbumData_toString(long jarg1, AlbumData jarg1_);
  public final static native String ItemData_getSigClassName();
  public final static native long ItemData_getSigConstructor();
  /**
   * ItemData keeps type, DPoint and purchase limit as 32-bit ints.
   */
  public final static native int ItemData_getType(long jarg1, ItemData jarg1_);
  public final static native void ItemData_setType(long jarg1, ItemData jarg1_, int jarg2);
  public final static native int ItemData_getDPoint(long jarg1, ItemData jarg1_);
  public final static native void ItemData_setDPoint(long jarg1, ItemData jarg1_, int jarg2);
  public final static native int ItemData_getPurchaseLimit(long jarg1, ItemData jarg1_);
  public final static native void ItemData_setPurchaseLimit(long jarg1, ItemData jarg1_, int jarg2);
  /**
   * EffectTime is a 64-bit long, unlike the other ItemData fields.
   */
  public final static native long ItemData_getEffectTime(long jarg1, ItemData jarg1_);
  public final static native void ItemData_setEffectTime(long jarg1, ItemData jarg1_, long jarg2);
  public final static native long new_ItemData__SWIG_0();
  public final static native long new_ItemData__SWIG_1(long jarg1);
  public final static native void delete_ItemData(long jarg1);
  public final static native long ItemData_getNative(long jarg1, ItemData jarg1_);
  public final static native void ItemData_setNative(long jarg1, ItemData jarg1_, long jarg2);
  public final static native String ItemData_toString(long jarg1, ItemData jarg1_);
  public final static native String NutsData_getSigClassName();
  public final static native long NutsData_getSigConstructor();
  /**
   * NutsData has only two int fields, type and count, each with a getter and a setter.
   */
  public final static native int NutsData_getType(long jarg1, NutsData jarg1_);
  public final static native void NutsData_setType(long jarg1, NutsData jarg1_, int jarg2);
  public final static native int NutsData_getCount(long jarg1, NutsData jarg1_);
  public final static native void NutsData_setCount(long jarg1, NutsData jarg1_, int jarg2);
  public final static native long new_NutsData__SWIG_0();
  public final static native long new_NutsData__SWIG_1(long jarg1);
  public final static native void delete_NutsData(long jarg1);
  public final static native long NutsData_getNative(long jarg1, NutsData jarg1_);
  public final static native void NutsData_setNative(long jarg1, NutsData jarg1_, long jarg2);
  public final static native String NutsData_toString(long jarg1, NutsData jarg1_);
  public final static native String AnimalData_getSigClassName();
  public final static native long AnimalData_getSigConstructor();
  /**
   * Type, tree type and position id are ints, and stay time is a 64-bit long.
   */
  public final static native int AnimalData_getType(long jarg1, AnimalData jarg1_);
  public final static native void AnimalData_setType(long jarg1, AnimalData jarg1_, int jarg2);
  public final static native int AnimalData_getTreeType(long jarg1, AnimalData jarg1_);
  public final static native void AnimalData_setTreeType(long jarg1, AnimalData jarg1_, int jarg2);
  public final static native long AnimalData_getStayTime(long jarg1, AnimalData jarg1_);
  public final static native void AnimalData_setStayTime(long jarg1, AnimalData jarg1_, long jarg2);
  public final static native int AnimalData_getPositionId(long jarg1, AnimalData jarg1_);
  public final static native void AnimalData_setPositionId(long jarg1, AnimalData jarg1_, int jarg2);
  /**
   * The two friendship flags cross as JNI jboolean and reach Java as plain true or false.
   */
  public final static native boolean AnimalData_getCanBecomeFriend(long jarg1, AnimalData jarg1_);
  public final static native void AnimalData_setCanBecomeFriend(long jarg1, AnimalData jarg1_, boolean jarg2);
  public final static native boolean AnimalData_getHasBecomeFriend(long jarg1, AnimalData jarg1_);
  public final static native void AnimalData_setHasBecomeFriend(long jarg1, AnimalData jarg1_, boolean jarg2);
  /**
   * AnimalData_getElapsedTime has no setter here, so through this class Java can only read it.
   */
  public final static native long AnimalData_getElapsedTime(long jarg1, AnimalData jarg1_);
  /**
   * The nuts array crosses as Object[]. Callers must cast each element themselves, and a wrong
   * element type shows up as ClassCastException only when it is used. The setter accepts any
   * Object[] without a compile-time check.
   */
  public final static native Object[] AnimalData_getNecessaryNutsDataArray(long jarg1, AnimalData jarg1_);
  public final static native void AnimalData_setNecessaryNutsDataArray(long jarg1, AnimalData jarg1_, Object[] jarg2);
  public final static native long new_AnimalData__SWIG_0();
  public final static native long new_AnimalData__SWIG_1(long jarg1);
  public final static native void delete_AnimalData(long jarg1);
  public final static native long AnimalData_getNative(long jarg1, AnimalData jarg1_);
  public final static native void AnimalData_setNative(long jarg1, AnimalData jarg1_, long jarg2);
  public final static native String AnimalData_toString(long jarg1, AnimalData jarg1_);
  public final static native String DropData_getSigClassName();
  public final static native long DropData_getSigConstructor();
  /**
   * DropData's four fields are all ints, each with a get/set pair.
   */
  public final static native int DropData_getType(long jarg1, DropData jarg1_);
  public final static native void DropData_setType(long jarg1, DropData jarg1_, int jarg2);
  public final static native int DropData_getTreeType(long jarg1, DropData jarg1_);
  public final static native void DropData_setTreeType(long jarg1, DropData jarg1_, int jarg2);
  public final static native int DropData_getPositionId(long jarg1, DropData jarg1_);
  public final static native void DropData_setPositionId(long jarg1, DropData jarg1_, int jarg2);
  public final static native int DropData_getCount(long jarg1, DropData jarg1_);
  public final static native void DropData_setCount(long jarg1, DropData jarg1_, int jarg2);
  public final static native long new_DropData__SWIG_0();
  public final static native long new_DropData__SWIG_1(long jarg1);
  public final static native void delete_DropData(long jarg1);
  public final static native long DropData_getNative(long jarg1, DropData jarg1_);
  public final static native void DropData_setNative(long jarg1, DropData jarg1_, long jarg2);
  public final static native String DropData_toString(long jarg1, DropData jarg1_);
  public final static native String TreeAbilityData_getSigClassName();
  public final static native long TreeAbilityData_getSigConstructor();
  /**
   * TreeAbilityData mixes field types: type and level are ints, the level-up flag is a boolean,
   * and NecessaryEx is a 64-bit long.
   */
  public final static native int TreeAbilityData_getType(long jarg1, TreeAbilityData jarg1_);
  public final static native void TreeAbilityData_setType(long jarg1, TreeAbilityData jarg1_, int jarg2);
  public final static native int TreeAbilityData_getLevel(long jarg1, TreeAbilityData jarg1_);
  public final static native void TreeAbilityData_setLevel(long jarg1, TreeAbilityData jarg1_, int jarg2);
  public final static native boolean TreeAbilityData_getLevelUpEnabled(long jarg1, TreeAbilityData jarg1_);
  public final static native void TreeAbilityData_setLevelUpEnabled(long jarg1, TreeAbilityData jarg1_, boolean jarg2);
  public final static native long TreeAbilityData_getNecessaryEx(long jarg1, TreeAbilityData jarg1_);
  public final static native void TreeAbilityData_setNecessaryEx(long jarg1, TreeAbilityData jarg1_, long jarg2);
  public final static native long new_TreeAbilityData__SWIG_0();
  public final static native long new_TreeAbilityData__SWIG_1(long jarg1);
  public final static native void delete_TreeAbilityData(long jarg1);
  public final static native long TreeAbilityData_getNative(long jarg1, TreeAbilityData jarg1_);
  public final static native void TreeAbilityData_setNative(long jarg1, TreeAbilityData jarg1_, long jarg2);
  public final static native String TreeAbilityData_toString(long jarg1, TreeAbilityData jarg1_);
  public final static native String TreeData_getSigClassName();
  public final static native long TreeData_getSigConstructor();
  /**
   * Type and gradation are ints. The time-related fields below are longs, except
   * RemainElapsedTime.
   */
  public final static native int TreeData_getType(long jarg1, TreeData jarg1_);
  public final static native void TreeData_setType(long jarg1, TreeData jarg1_, int jarg2);
  public final static native int TreeData_getGradation(long jarg1, TreeData jarg1_);
  public final static native void TreeData_setGradation(long jarg1, TreeData jarg1_, int jarg2);
  /**
   * TreeData_getElapsedTime has no setter, while ElapsedTimeLastAnimal and NextAnimalInterval can
   * be both read and written.
   */
  public final static native long TreeData_getElapsedTime(long jarg1, TreeData jarg1_);
  public final static native long TreeData_getElapsedTimeLastAnimal(long jarg1, TreeData jarg1_);
  public final static native void TreeData_setElapsedTimeLastAnimal(long jarg1, TreeData jarg1_, long jarg2);
  public final static native long TreeData_getNextAnimalInterval(long jarg1, TreeData jarg1_);
  public final static native void TreeData_setNextAnimalInterval(long jarg1, TreeData jarg1_, long jarg2);
  /**
   * Of the three TreeData arrays, only AbilityDataArray has a setter. AnimalDataArray and
   * DropDataArray can only be read from Java.
   */
  public final static native Object[] TreeData_getAbilityDataArray(long jarg1, TreeData jarg1_);
  public final static native void TreeData_setAbilityDataArray(long jarg1, TreeData jarg1_, Object[] jarg2);
  public final static native Object[] TreeData_getAnimalDataArray(long jarg1, TreeData jarg1_);
  public final static native Object[] TreeData_getDropDataArray(long jarg1, TreeData jarg1_);
  /**
   * RemainElapsedTime is the one double field among the records, so it can hold fractional values
   * that the long time fields cannot.
   */
  public final static native double TreeData_getRemainElapsedTime(long jarg1, TreeData jarg1_);
  public final static native void TreeData_setRemainElapsedTime(long jarg1, TreeData jarg1_, double jarg2);
  public final static native long new_TreeData__SWIG_0();
  public final static native long new_TreeData__SWIG_1(long jarg1);
  public final static native void delete_TreeData(long jarg1);
  public final static native long TreeData_getNative(long jarg1, TreeData jarg1_);
  public final static native void TreeData_setNative(long jarg1, TreeData jarg1_, long jarg2);
  public final static native String TreeData_toString(long jarg1, TreeData jarg1_);
  public final static native String EncounterCondition_getSigClassName();
  public final static native long EncounterCondition_getSigConstructor();
  /**
   * EncounterCondition has getters only: animal type, rank, tree type and a nuts array. No
   * EncounterCondition field can be set through this class.
   */
  public final static native int EncounterCondition_getAnimalType(long jarg1, EncounterCondition jarg1_);
  public final static native int EncounterCondition_getAnimalRank(long jarg1, EncounterCondition jarg1_);
  public final static native int EncounterCondition_getTreeType(long jarg1, EncounterCondition jarg1_);
  public final static native Object[] EncounterCondition_getNecessaryNutsDataArray(long jarg1, EncounterCondition jarg1_);
  public final static native long new_EncounterCondition__SWIG_0();
  public final static native long new_EncounterCondition__SWIG_1(long jarg1);
  public final static native void delete_EncounterCondition(long jarg1);
  public final static native long EncounterCondition_getNative(long jarg1, EncounterCondition jarg1_);
  public final static native void EncounterCondition_setNative(long jarg1, EncounterCondition jarg1_, long jarg2);
  public final static native String EncounterCondition_toString(long jarg1, EncounterCondition jarg1_);
  public final static native String RuleData_getSigClassName();
  public final static native long RuleData_getSigConstructor();
  /**
   * RuleData is also read-only here. Three getters return Object[] arrays and two return ints. The
   * first array getter is spelled with Ary rather than Array, and the native symbol must match
   * that.
   */
  public final static native Object[] RuleData_getEncounterConditionAry(long jarg1, RuleData jarg1_);
  public final static native Object[] RuleData_getItemDataArray(long jarg1, RuleData jarg1_);
  public final static native Object[] RuleData_getAchieveDataArray(long jarg1, RuleData jarg1_);
  public final static native int RuleData_getInitPoint(long jarg1, RuleData jarg1_);
  public final static native int RuleData_getTreeAbilityInitLevel(long jarg1, RuleData jarg1_);
  public final static native long new_RuleData__SWIG_0();
  public final static native long new_RuleData__SWIG_1(long jarg1);
  public final static native void delete_RuleData(long jarg1);
  public final static native long RuleData_getNative(long jarg1, RuleData jarg1_);
  public final static native void RuleData_setNative(long jarg1, RuleData jarg1_, long jarg2);
  public final static native String RuleData_toString(long jarg1, RuleData jarg1_);
  public final static native String GetAchieveData_getSigClassName();
  public final static native long GetAchieveData_getSigConstructor();
  /**
   * GetAchieveData lists each setter before its getter, and both flags are booleans.
   */
  public final static native void GetAchieveData_setHide(long jarg1, GetAchieveData jarg1_, boolean jarg2);
  public final static native boolean GetAchieveData_getHide(long jarg1, GetAchieveData jarg1_);
  public final static native void GetAchieveData_setIsReleased(long jarg1, GetAchieveData jarg1_, boolean jarg2);
  public final static native boolean GetAchieveData_getIsReleased(long jarg1, GetAchieveData jarg1_);
  /**
   * getAchieveData returns a single Object rather than an array. The caller has to cast it, and
   * the compiler does not check the target type.
   */
  public final static native Object GetAchieveData_getAchieveData(long jarg1, GetAchieveData jarg1_);
  public final static native long new_GetAchieveData__SWIG_0();
  public final static native long new_GetAchieveData__SWIG_1(long jarg1);
  public final static native void delete_GetAchieveData(long jarg1);
  public final static native long GetAchieveData_getNative(long jarg1, GetAchieveData jarg1_);
  public final static native void GetAchieveData_setNative(long jarg1, GetAchieveData jarg1_, long jarg2);
  public final static native String GetAchieveData_toString(long jarg1, GetAchieveData jarg1_);
  public final static native String UseItemData_getSigClassName();
  public final static native long UseItemData_getSigConstructor();
  /**
   * UseItemData has setters for PurchaseValid, SumEffectTime, PurchaseCount and ElapsedTime. Both
   * time values are 64-bit longs, and the count is an int.
   */
  public final static native void UseItemData_setPurchaseValid(long jarg1, UseItemData jarg1_, boolean jarg2);
  public final static native boolean UseItemData_getPurchaseValid(long jarg1, UseItemData jarg1_);
  public final static native void UseItemData_setSumEffectTime(long jarg1, UseItemData jarg1_, long jarg2);
  public final static native long UseItemData_getSumEffectTime(long jarg1, UseItemData jarg1_);
  public final static native void UseItemData_setPurchaseCount(long jarg1, UseItemData jarg1_, int jarg2);
  public final static native int UseItemData_getPurchaseCount(long jarg1, UseItemData jarg1_);
  /**
   * The nested item comes back typed as Object and has no setter here.
   */
  public final static native Object UseItemData_getItemData(long jarg1, UseItemData jarg1_);
  public final static native void UseItemData_setElapsedTime(long jarg1, UseItemData jarg1_, long jarg2);
  public final static native long UseItemData_getElapsedTime(long jarg1, UseItemData jarg1_);
  /**
   * UseItemData_getSubElapsedTime has no setter, unlike ElapsedTime just above it.
   */
  public final static native long UseItemData_getSubElapsedTime(long jarg1, UseItemData jarg1_);
  public final static native long new_UseItemData__SWIG_0();
  public final static native long new_UseItemData__SWIG_1(long jarg1);
  public final static native void delete_UseItemData(long jarg1);
  public final static native long UseItemData_getNative(long jarg1, UseItemData jarg1_);
  public final static native void UseItemData_setNative(long jarg1, UseItemData jarg1_, long jarg2);
  public final static native String UseItemData_toString(long jarg1, UseItemData jarg1_);
  public final static native String GameTime_getSigClassName();
  public final static native long GameTime_getSigConstructor();
  /**
   * GameTime has only two getters, both returning 64-bit longs, and no setters.
   */
  public final static native long GameTime_getElapsedRealTime(long jarg1, GameTime jarg1_);
  public final static native long GameTime_getPrevRealTime(long jarg1, GameTime jarg1_);
  public final static native long new_GameTime__SWIG_0();
  public final static native long new_GameTime__SWIG_1(long jarg1);
  public final static native void delete_GameTime(long jarg1);
  public final static native long GameTime_getNative(long jarg1, GameTime jarg1_);
  public final static native void GameTime_setNative(long jarg1, GameTime jarg1_, long jarg2);
  public final static native String GameTime_toString(long jarg1, GameTime jarg1_);
  public final static native String UserNutsRecord_getSigClassName();
  public final static native long UserNutsRecord_getSigConstructor();
  /**
   * UserNutsRecord pairs a settable int TotalCount with a read-only NutsData object.
   */
  public final static native void UserNutsRecord_setTotalCount(long jarg1, UserNutsRecord jarg1_, int jarg2);
  public final static native int UserNutsRecord_getTotalCount(long jarg1, UserNutsRecord jarg1_);
  public final static native Object UserNutsRecord_getNutsData(long jarg1, UserNutsRecord jarg1_);
  public final static native long new_UserNutsRecord__SWIG_0();
  public final static native long new_UserNutsRecord__SWIG_1(long jarg1);
  public final static native void delete_UserNutsRecord(long jarg1);
  public final static native long UserNutsRecord_getNative(long jarg1, UserNutsRecord jarg1_);
  public final static native void UserNutsRecord_setNative(long jarg1, UserNutsRecord jarg1_, long jarg2);
  public final static native String UserNutsRecord_toString(long jarg1, UserNutsRecord jarg1_);
  public final static native String UserData_getSigClassName();
  public final static native long UserData_getSigConstructor();
  /**
   * Point and TotalPoint are 64-bit longs with setters, while UserData_getDPoint further down is a
   * read-only int.
   */
  public final static native long UserData_getPoint(long jarg1, UserData jarg1_);
  public final static native void UserData_setPoint(long jarg1, UserData jarg1_, long jarg2);
  public final static native long UserData_getTotalPoint(long jarg1, UserData jarg1_);
  public final static native void UserData_setTotalPoint(long jarg1, UserData jarg1_, long jarg2);
  /**
   * CompleteAnimalState, ApproachAnimalPositionId, SelectTreeType, TimeFasterValue and
   * TutorialIndex are ints. The tutorial-end flag is a boolean.
   */
  public final static native int UserData_getCompleteAnimalState(long jarg1, UserData jarg1_);
  public final static native void UserData_setCompleteAnimalState(long jarg1, UserData jarg1_, int jarg2);
  public final static native int UserData_getApproachAnimalPositionId(long jarg1, UserData jarg1_);
  public final static native void UserData_setApproachAnimalPositionId(long jarg1, UserData jarg1_, int jarg2);
  public final static native int UserData_getSelectTreeType(long jarg1, UserData jarg1_);
  public final static native void UserData_setSelectTreeType(long jarg1, UserData jarg1_, int jarg2);
  public final static native int UserData_getTimeFasterValue(long jarg1, UserData jarg1_);
  public final static native void UserData_setTimeFasterValue(long jarg1, UserData jarg1_, int jarg2);
  public final static native int UserData_getTutorialIndex(long jarg1, UserData jarg1_);
  public final static native void UserData_setTutorialIndex(long jarg1, UserData jarg1_, int jarg2);
  public final static native boolean UserData_getIsEndTreeChoiseTutorial(long jarg1, UserData jarg1_);
  public final static native void UserData_setIsEndTreeChoiseTutorial(long jarg1, UserData jarg1_, boolean jarg2);
  public final static native int UserData_getDPoint(long jarg1, UserData jarg1_);
  /**
   * getGameTime returns a single Object, and the five array getters after it return Object[]. None
   * of them has a setter, so Java reads these nested parts of UserData but never replaces them
   * through this class.
   */
  public final static native Object UserData_getGameTime(long jarg1, UserData jarg1_);
  public final static native Object[] UserData_getTreeDataArray(long jarg1, UserData jarg1_);
  public final static native Object[] UserData_getAlbumDataArray(long jarg1, UserData jarg1_);
  public final static native Object[] UserData_getPossessedNutsDataArray(long jarg1, UserData jarg1_);
  public final static native Object[] UserData_getUseItemDataArray(long jarg1, UserData jarg1_);
  /**
   * The method name repeats "Get" on purpose, giving UserData_getGetAchieveDataArray. Its native
   * symbol ends in _1getGetAchieveDataArray.
   */
  public final static native Object[] UserData_getGetAchieveDataArray(long jarg1, UserData jarg1_);
  /**
   * As in every record group, the two UserData constructor bindings differ only in whether a long
   * is passed.
   */
  public final static native long new_UserData__SWIG_0();
  public final static native long new_UserData__SWIG_1(long jarg1);
  public final static native void delete_UserData(long jarg1);
  public final static native long UserData_getNative(long jarg1, UserData jarg1_);
  public final static native void UserData_setNative(long jarg1, UserData jarg1_, long jarg2);
  public final static native String UserData_toString(long jarg1, UserData jarg1_);
  public final static native String AchieveData_getSigClassName();
  public final static native long AchieveData_getSigConstructor();
  /**
   * AchieveData has seven int fields, and each one has a getter and a setter.
   */
  public final static native int AchieveData_getType(long jarg1, AchieveData jarg1_);
  public final static native void AchieveData_setType(long jarg1, AchieveData jarg1_, int jarg2);
  public final static native int AchieveData_getGroupType(long jarg1, AchieveData jarg1_);
  public final static native void AchieveData_setGroupType(long jarg1, AchieveData jarg1_, int jarg2);
  public final static native int AchieveData_getTypeInGroup(long jarg1, AchieveData jarg1_);
  public final static native void AchieveData_setTypeInGroup(long jarg1, AchieveData jarg1_, int jarg2);
  public final static native int AchieveData_getCondition(long jarg1, AchieveData jarg1_);
  public final static native void AchieveData_setCondition(long jarg1, AchieveData jarg1_, int jarg2);
  public final static native int AchieveData_getTrophyType(long jarg1, AchieveData jarg1_);
  public final static native void AchieveData_setTrophyType(long jarg1, AchieveData jarg1_, int jarg2);
  public final static native int AchieveData_getTreeType(long jarg1, AchieveData jarg1_);
  public final static native void AchieveData_setTreeType(long jarg1, AchieveData jarg1_, int jarg2);
  public final static native int AchieveData_getDPoint(long jarg1, AchieveData jarg1_);
  public final static native void AchieveData_setDPoint(long jarg1, AchieveData jarg1_, int jarg2);
  /**
   * The constructor forms are the same as in the other groups: new_AchieveData__SWIG_0 takes
   * nothing and new_AchieveData__SWIG_1 takes a long.
   */
  public final static native long new_AchieveData__SWIG_0();
  public final static native long new_AchieveData__SWIG_1(long jarg1);
  public final static native void delete_AchieveData(long jarg1);
  public final static native long AchieveData_getNative(long jarg1, AchieveData jarg1_);
  public final static native void AchieveData_setNative(long jarg1, AchieveData jarg1_, long jarg2);
  /**
   * toString here ends the last record group, which has the same closing shape as every group
   * before it: delete, getNative, setNative, toString.
   */
  public final static native String AchieveData_toString(long jarg1, AchieveData jarg1_);
}
