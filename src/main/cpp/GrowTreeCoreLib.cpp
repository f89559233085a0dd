// The game core, reached through jp.co.telvivio.growtree.core.GrowTreeCoreJNI: the natives of the data proxies
// and of GrowTreeInterface. The game itself is in GrowTreeGame.cpp.
#include "GrowTreeGame.h"

#define JN(T, name) JNIEXPORT T JNICALL Java_jp_co_telvivio_growtree_core_GrowTreeCoreJNI_##name

struct MethodSignatureInfo { const char *className, *methodName, *signature; };
// Java arrays of proxies back into structs (each element's own swigCPtr)
template<class V> V unarr(JNIEnv* e, jobjectArray a) {
  V v;
  for (jsize i = 0, n = a ? e->GetArrayLength(a) : 0; i < n; i++) {
    jobject o = e->GetObjectArrayElement(a, i);
    v.push_back(*(typename V::value_type*)e->GetLongField(o, e->GetFieldID(e->GetObjectClass(o), "swigCPtr", "J")));
    e->DeleteLocalRef(o);
  }
  return v;
}

// The natives every proxy class has, and its field accessors.
#define PROXY(X) extern "C" { \
  JN(jstring, X##_1getSigClassName)(JNIEnv* e, jclass) { return e->NewStringUTF(cname((X*)nullptr)); } \
  JN(jlong, X##_1getSigConstructor)(JNIEnv*, jclass) { static MethodSignatureInfo s{cname((X*)nullptr), "<init>", "(J)V"}; return (jlong)&s; } \
  JN(jlong, new_1##X##_1_1SWIG_10)(JNIEnv*, jclass) { return (jlong)new X(); } \
  JN(jlong, new_1##X##_1_1SWIG_11)(JNIEnv*, jclass, jlong p) { X* x = p ? new X(*(X*)p) : new X(); x->native = p; return (jlong)x; } \
  JN(void, delete_1##X)(JNIEnv*, jclass, jlong p) { delete (X*)p; } \
  JN(jlong, X##_1getNative)(JNIEnv*, jclass, jlong p, jobject) { return ((X*)p)->native; } \
  JN(void, X##_1setNative)(JNIEnv*, jclass, jlong p, jobject, jlong v) { ((X*)p)->native = v; } \
  JN(jstring, X##_1toString)(JNIEnv* e, jclass, jlong p, jobject) { return e->NewStringUTF((#X " " + text(*(X*)p)).c_str()); } }
#define GET(X, T, N, f) extern "C" JN(T, X##_1get##N)(JNIEnv*, jclass, jlong p, jobject) { return ((X*)p)->f; }
#define SET(X, T, N, f) extern "C" JN(void, X##_1set##N)(JNIEnv*, jclass, jlong p, jobject, T v) { ((X*)p)->f = v; }
#define GS(X, T, N, f) GET(X, T, N, f) SET(X, T, N, f)
#define GETOBJ(X, N, f) extern "C" JN(jobject, X##_1get##N)(JNIEnv* e, jclass, jlong p, jobject) { return jv(e, ((X*)p)->f); }
#define GETARR(X, N, f) extern "C" JN(jobjectArray, X##_1get##N)(JNIEnv* e, jclass, jlong p, jobject) { return jv(e, ((X*)p)->f); }
#define SETARR(X, N, f) extern "C" JN(void, X##_1set##N)(JNIEnv* e, jclass, jlong p, jobject, jobjectArray a) { ((X*)p)->f = unarr<decltype(X::f)>(e, a); }

CLASSES(PROXY)
GS(AlbumData, jint, Type, type) GS(AlbumData, jint, TreeType, treeType) GS(AlbumData, jint, Count, count) GS(AlbumData, jint, NutsCount, nutsCount)
GS(ItemData, jint, Type, type) GS(ItemData, jint, DPoint, dpoint) GS(ItemData, jint, PurchaseLimit, purchaseLimit) GS(ItemData, jlong, EffectTime, effectTime)
GS(NutsData, jint, Type, type) GS(NutsData, jint, Count, count)
GS(AnimalData, jint, Type, type) GS(AnimalData, jint, TreeType, treeType) GS(AnimalData, jlong, StayTime, stayTime) GS(AnimalData, jint, PositionId, positionId)
GS(AnimalData, jboolean, CanBecomeFriend, canBecomeFriend) GS(AnimalData, jboolean, HasBecomeFriend, hasBecomeFriend) GET(AnimalData, jlong, ElapsedTime, elapsedTime)
GETARR(AnimalData, NecessaryNutsDataArray, necessaryNutsDataArray) SETARR(AnimalData, NecessaryNutsDataArray, necessaryNutsDataArray)
GS(DropData, jint, Type, type) GS(DropData, jint, TreeType, treeType) GS(DropData, jint, PositionId, positionId) GS(DropData, jint, Count, count)
GS(TreeAbilityData, jint, Type, type) GS(TreeAbilityData, jint, Level, level) GS(TreeAbilityData, jboolean, LevelUpEnabled, levelUpEnabled)
GS(TreeAbilityData, jlong, NecessaryEx, necessaryEx)
GS(TreeData, jint, Type, type) GS(TreeData, jint, Gradation, gradation) GET(TreeData, jlong, ElapsedTime, elapsedTime)
GS(TreeData, jlong, ElapsedTimeLastAnimal, elapsedTimeLastAnimal) GS(TreeData, jlong, NextAnimalInterval, nextAnimalInterval)
GETARR(TreeData, AbilityDataArray, abilityDataArray) SETARR(TreeData, AbilityDataArray, abilityDataArray)
GETARR(TreeData, AnimalDataArray, animalDataArray) GETARR(TreeData, DropDataArray, dropDataArray) GS(TreeData, jdouble, RemainElapsedTime, remainElapsedTime)
GET(EncounterCondition, jint, AnimalType, animalType) GET(EncounterCondition, jint, AnimalRank, animalRank) GET(EncounterCondition, jint, TreeType, treeType)
GETARR(EncounterCondition, NecessaryNutsDataArray, necessaryNutsDataArray)
GETARR(RuleData, EncounterConditionAry, encounterConditionAry) GETARR(RuleData, ItemDataArray, itemDataArray) GETARR(RuleData, AchieveDataArray, achieveDataArray)
GET(RuleData, jint, InitPoint, initPoint) GET(RuleData, jint, TreeAbilityInitLevel, treeAbilityInitLevel)
GS(GetAchieveData, jboolean, Hide, hide) GS(GetAchieveData, jboolean, IsReleased, isReleased) GETOBJ(GetAchieveData, AchieveData, achieveData)
GS(UseItemData, jboolean, PurchaseValid, purchaseValid) GS(UseItemData, jlong, SumEffectTime, sumEffectTime) GS(UseItemData, jint, PurchaseCount, purchaseCount)
GETOBJ(UseItemData, ItemData, itemData) GS(UseItemData, jlong, ElapsedTime, elapsedTime) GET(UseItemData, jlong, SubElapsedTime, subElapsedTime)
GET(GameTime, jlong, ElapsedRealTime, elapsedRealTime) GET(GameTime, jlong, PrevRealTime, prevRealTime)
GS(UserNutsRecord, jint, TotalCount, totalCount) GETOBJ(UserNutsRecord, NutsData, nutsData)
GS(UserData, jlong, Point, point) GS(UserData, jlong, TotalPoint, totalPoint) GS(UserData, jint, CompleteAnimalState, completeAnimalState)
GS(UserData, jint, ApproachAnimalPositionId, approachAnimalPositionId) GS(UserData, jint, SelectTreeType, selectTreeType)
GS(UserData, jint, TimeFasterValue, timeFasterValue) GS(UserData, jint, TutorialIndex, tutorialIndex)
GS(UserData, jboolean, IsEndTreeChoiseTutorial, isEndTreeChoiseTutorial) GET(UserData, jint, DPoint, dpoint) GETOBJ(UserData, GameTime, gameTime)
GETARR(UserData, TreeDataArray, treeDataArray) GETARR(UserData, AlbumDataArray, albumDataArray) GETARR(UserData, PossessedNutsDataArray, possessedNutsDataArray)
GETARR(UserData, UseItemDataArray, useItemDataArray) GETARR(UserData, GetAchieveDataArray, getAchieveDataArray)
GS(AchieveData, jint, Type, type) GS(AchieveData, jint, GroupType, groupType) GS(AchieveData, jint, TypeInGroup, typeInGroup)
GS(AchieveData, jint, Condition, condition) GS(AchieveData, jint, TrophyType, trophyType) GS(AchieveData, jint, TreeType, treeType) GS(AchieveData, jint, DPoint, dpoint)

void GrowTreeInterfaceBase::flush(JNIEnv* e) {
  auto q = std::move(queue);
  queue.clear();
  for (auto& call : q) {
    if (!cb) return;
    e->PushLocalFrame(16);
    call(e);
    if (e->ExceptionCheck()) e->ExceptionDescribe(), e->ExceptionClear();  // one failing handler must not stop the rest
    e->PopLocalFrame(nullptr);
  }
}

void GrowTreeInterfaceBase::term(JNIEnv* e) {
  if (cb) e->DeleteGlobalRef(cb);
  cb = nullptr;
  termed = true;
}

static std::string str(JNIEnv* e, jstring s) {
  const char* c = e->GetStringUTFChars(s, nullptr);
  std::string r = c;
  e->ReleaseStringUTFChars(s, c);
  return r;
}

// Every call on a game locks it (recursively: callbacks call Pause) and does nothing once it is terminated.
#define GAME(p, fail) auto g = (GrowTreeInterface*)(p); std::lock_guard<std::recursive_mutex> lock(g->mu); if (g->termed) return fail
#define BASE(p) GAME(static_cast<GrowTreeInterface*>((GrowTreeInterfaceBase*)(p)), )
#define CALL(N, call) extern "C" JN(void, GrowTreeInterface_1##N)(JNIEnv* e, jclass, jlong p, jobject, jint v) { GAME(p, ); g->call; g->flush(e); }
CALL(AddDPoint, addDPoint(v)) CALL(PurchaseItem, purchase(v)) CALL(ChoiseTreeToGrow, choose(v)) CALL(RaiseTreeAbilityLevel, raise(v))
CALL(ApproachAnimal, u.approachAnimalPositionId = v) CALL(PickUpDropItem, pickUp(v)) CALL(MakeFriendWithAnimal, makeFriend(v))
CALL(OpenSubWindow, openSubWindow(v)) CALL(CloseTutorial, closeTutorial(v)) CALL(SetTimesFaster, setTimesFaster(v))

extern "C" {
JN(jlong, new_1GrowTreeInterface)(JNIEnv*, jclass) { return (jlong) new GrowTreeInterface(); }
JN(jlong, GrowTreeInterface_1SWIGUpcast)(JNIEnv*, jclass, jlong p) { return (jlong) static_cast<GrowTreeInterfaceBase*>((GrowTreeInterface*)p); }
JN(void, delete_1GrowTreeInterface)(JNIEnv* e, jclass, jlong p) { auto g = (GrowTreeInterface*)p; g->term(e); delete g; }
JN(void, delete_1GrowTreeInterfaceBase)(JNIEnv* e, jclass, jlong p) { auto b = (GrowTreeInterfaceBase*)p; b->term(e); delete b; }
JN(void, GrowTreeInterface_1RegisterClass)(JNIEnv*, jclass, jlong, jobject) {}
JN(void, GrowTreeInterfaceBase_1RegisterClass)(JNIEnv*, jclass, jlong, jobject) {}
// The core shows no text of its own, so it keeps none.
JN(void, GrowTreeInterfaceBase_1SetStringResources)(JNIEnv*, jclass, jlong, jobject, jobjectArray, jint) {}
JN(void, GrowTreeInterfaceBase_1Init)(JNIEnv* e, jclass, jlong p, jobject, jstring dir) { BASE(p); g->loadRules(str(e, dir) + "/.rule"); g->newGame(); }
JN(void, GrowTreeInterfaceBase_1SetCallback)(JNIEnv* e, jclass, jlong p, jobject, jobject cb) {
  BASE(p);
  if (g->cb) e->DeleteGlobalRef(g->cb);
  g->cb = cb ? e->NewGlobalRef(cb) : nullptr;
}
JN(void, GrowTreeInterfaceBase_1Term)(JNIEnv* e, jclass, jlong p, jobject) { BASE(p); g->term(e); }
JN(void, GrowTreeInterface_1SetPathOfSaveData)(JNIEnv* e, jclass, jlong p, jobject, jstring dir) { GAME(p, ); g->saveDir = str(e, dir); }
JN(jboolean, GrowTreeInterface_1LoadUserData)(JNIEnv*, jclass, jlong p, jobject) { GAME(p, false); return g->load(); }
JN(jboolean, GrowTreeInterface_1Pause)(JNIEnv*, jclass, jlong p, jobject) { GAME(p, false); return g->save(); }
JN(jboolean, GrowTreeInterface_1Resume)(JNIEnv* e, jclass, jlong p, jobject, jlong now, jint) { GAME(p, false); g->resume(now); g->flush(e); return true; }
JN(void, GrowTreeInterface_1UpdateGame)(JNIEnv* e, jclass, jlong p, jobject, jlong now) { GAME(p, ); g->advance(now); g->flush(e); }
JN(void, GrowTreeInterface_1AwayFromAnimal)(JNIEnv*, jclass, jlong p, jobject) { GAME(p, ); g->u.approachAnimalPositionId = -1; }
}
