// Data model of the game core (the structs behind the Java proxies of growtree/core) and the game object.
// The rules live in GrowTreeGame.cpp, the JNI entry points in GrowTreeCoreLib.cpp.
#pragma once
#include <jni.h>
#include <functional>
#include <mutex>
#include <random>
#include <sstream>
#include <string>
#include <vector>
using std::vector;

struct NutsData { jlong native = 0; int type = 0, count = 0; };
struct AlbumData { jlong native = 0; int type = 0, treeType = 0, count = 0, nutsCount = 0; };
struct ItemData { jlong native = 0; int type = 0, dpoint = 0, purchaseLimit = -1; jlong effectTime = -1; int effectKind = 0, effectPercent = 100; };
struct AnimalData { jlong native = 0; int type = 0, treeType = 0; jlong stayTime = 0; int positionId = -1; bool canBecomeFriend = false, hasBecomeFriend = false; jlong elapsedTime = 0; vector<NutsData> necessaryNutsDataArray; };
struct DropData { jlong native = 0; int type = 0, treeType = 0, positionId = -1, count = 0; };
struct TreeAbilityData { jlong native = 0; int type = 0, level = 0; bool levelUpEnabled = false; jlong necessaryEx = -1; };
struct TreeData { jlong native = 0; int type = 0, gradation = 0; jlong elapsedTime = 0, elapsedTimeLastAnimal = 0, nextAnimalInterval = 0; vector<TreeAbilityData> abilityDataArray; vector<AnimalData> animalDataArray; vector<DropData> dropDataArray; double remainElapsedTime = 0; };
struct EncounterCondition { jlong native = 0; int animalType = 0, animalRank = 0, treeType = 0; jlong stayTime = 0; vector<NutsData> necessaryNutsDataArray; };
struct AchieveData { jlong native = 0; int type = 0, groupType = 0, typeInGroup = 0, condition = 0, trophyType = 0, treeType = 0, dpoint = 0; };
struct GetAchieveData { jlong native = 0; bool hide = false, isReleased = false; AchieveData achieveData; };
struct UseItemData { jlong native = 0; bool purchaseValid = false; jlong sumEffectTime = 0; int purchaseCount = 0; ItemData itemData; jlong elapsedTime = 0, subElapsedTime = 0; };
struct GameTime { jlong native = 0; jlong elapsedRealTime = 0, prevRealTime = 0; };
struct UserNutsRecord { jlong native = 0; int totalCount = 0; NutsData nutsData; };
struct TreeRule { int type = 0, unlockedBy = 0, nutsPerDrop = 1; jlong animalMin = 60, animalMax = 60; vector<jlong> gradations; };
struct AbilityRule { int type = 0; jlong effect = 0, step = 0; vector<jlong> costs; };
struct RuleData { jlong native = 0; vector<EncounterCondition> encounterConditionAry; vector<ItemData> itemDataArray; vector<AchieveData> achieveDataArray;
  int initPoint = 0, treeAbilityInitLevel = 1, levelCap = 0; jlong pointMax = 1LL << 62; vector<TreeRule> trees; vector<AbilityRule> abilities; };
struct UserData { jlong native = 0; jlong point = 0, totalPoint = 0; int completeAnimalState = 0, approachAnimalPositionId = -1, selectTreeType = 1, timeFasterValue = 1, tutorialIndex = 1;
  bool isEndTreeChoiseTutorial = false; int dpoint = 0; GameTime gameTime; vector<TreeData> treeDataArray; vector<AlbumData> albumDataArray;
  vector<UserNutsRecord> possessedNutsDataArray; vector<UseItemData> useItemDataArray; vector<GetAchieveData> getAchieveDataArray; };

// One field list per struct, walked by the save data writer/reader and by toString.
#define IO(X, ...) template<class A> void io(A& a, X& x) { a(__VA_ARGS__); }
IO(NutsData, x.type, x.count)
IO(AlbumData, x.type, x.treeType, x.count, x.nutsCount)
IO(ItemData, x.type, x.dpoint, x.purchaseLimit, x.effectTime)
IO(AnimalData, x.type, x.treeType, x.stayTime, x.positionId, x.canBecomeFriend, x.hasBecomeFriend, x.elapsedTime, x.necessaryNutsDataArray)
IO(DropData, x.type, x.treeType, x.positionId, x.count)
IO(TreeAbilityData, x.type, x.level, x.levelUpEnabled, x.necessaryEx)
IO(TreeData, x.type, x.gradation, x.elapsedTime, x.elapsedTimeLastAnimal, x.nextAnimalInterval, x.abilityDataArray, x.animalDataArray, x.dropDataArray, x.remainElapsedTime)
IO(EncounterCondition, x.animalType, x.animalRank, x.treeType, x.necessaryNutsDataArray)
IO(AchieveData, x.type, x.groupType, x.typeInGroup, x.condition, x.trophyType, x.treeType, x.dpoint)
IO(GetAchieveData, x.hide, x.isReleased, x.achieveData)
IO(UseItemData, x.purchaseValid, x.sumEffectTime, x.purchaseCount, x.itemData, x.elapsedTime, x.subElapsedTime)
IO(GameTime, x.elapsedRealTime, x.prevRealTime)
IO(UserNutsRecord, x.totalCount, x.nutsData)
IO(RuleData, x.encounterConditionAry, x.itemDataArray, x.achieveDataArray, x.initPoint, x.treeAbilityInitLevel)
IO(UserData, x.point, x.totalPoint, x.completeAnimalState, x.approachAnimalPositionId, x.selectTreeType, x.timeFasterValue, x.tutorialIndex,
   x.isEndTreeChoiseTutorial, x.dpoint, x.gameTime, x.treeDataArray, x.albumDataArray, x.possessedNutsDataArray, x.useItemDataArray, x.getAchieveDataArray)

// The save data and toString: the fields as text, in the order of their io lists.
struct Out {
  std::ostream& o;
  template<class T> void f(T& v) { if constexpr (std::is_arithmetic_v<T>) o << v << ' '; else io(*this, v); }
  template<class T> void f(vector<T>& v) { o << v.size() << '\n'; for (auto& x : v) f(x); }
  template<class... T> void operator()(T&... v) { (f(v), ...); }
};
struct In {
  std::istream& i;
  template<class T> void f(T& v) { if constexpr (std::is_arithmetic_v<T>) i >> v; else io(*this, v); }
  template<class T> void f(vector<T>& v) { size_t n = 0; if (i >> n && n < 100000) v.resize(n); else i.setstate(std::ios::failbit); for (auto& x : v) f(x); }
  template<class... T> void operator()(T&... v) { (f(v), ...); }
};
template<class X> std::string text(X& x) { std::ostringstream s; s.precision(17); Out{s}.f(x); return s.str(); }

// Values handed to Java: each struct becomes an owning proxy built by the proxy's own (long, boolean) constructor.
#define CLASSES(M) M(AlbumData) M(ItemData) M(NutsData) M(AnimalData) M(DropData) M(TreeAbilityData) M(TreeData) M(EncounterCondition) \
  M(RuleData) M(GetAchieveData) M(UseItemData) M(GameTime) M(UserNutsRecord) M(UserData) M(AchieveData)
#define CNAME(X) inline const char* cname(const X*) { return "jp/co/telvivio/growtree/core/" #X; }
CLASSES(CNAME)
inline jint jv(JNIEnv*, int v) { return v; }
inline jlong jv(JNIEnv*, jlong v) { return v; }
inline jboolean jv(JNIEnv*, bool v) { return v; }
template<class X> jobject wrap(JNIEnv* e, const X& x, jclass c) {
  return e->NewObject(c, e->GetMethodID(c, "<init>", "(JZ)V"), (jlong)new X(x), JNI_TRUE);
}
template<class X> jobject jv(JNIEnv* e, const X& x) { return wrap(e, x, e->FindClass(cname(&x))); }
template<class X> jobjectArray jv(JNIEnv* e, const vector<X>& v) {
  jclass c = e->FindClass(cname((X*)nullptr));
  jobjectArray a = e->NewObjectArray(v.size(), c, nullptr);
  for (size_t i = 0; i < v.size(); i++) { jobject o = wrap(e, v[i], c); e->SetObjectArrayElement(a, i, o); e->DeleteLocalRef(o); }
  return a;
}

struct GrowTreeInterfaceBase {
  std::recursive_mutex mu;  // Pause comes back in from inside the callbacks
  jobject cb = nullptr;
  bool termed = false;
  RuleData rules;
  vector<std::function<void(JNIEnv*)>> queue;  // callbacks of the running call, fired once its state is complete
  virtual ~GrowTreeInterfaceBase() {}
  void loadRules(const std::string& path);
  // Queues receiver.name(args) with the JNI signature sig.
  template<class... A> void emit(const char* name, const char* sig, A... a) {
    queue.push_back([=](JNIEnv* e) { jmethodID m = e->GetMethodID(e->GetObjectClass(cb), name, sig); if (m) e->CallVoidMethod(cb, m, jv(e, a)...); });
  }
  void flush(JNIEnv* e);
  void term(JNIEnv* e);
};

struct GrowTreeInterface : GrowTreeInterfaceBase {
  UserData u;
  std::string saveDir;
  std::mt19937 rng{std::random_device{}()};
  void newGame();
  bool load();
  bool save();
  void resume(jlong now);
  void advance(jlong now);
  void pickUp(int pos);
  void raise(int type);
  void makeFriend(int pos);
  void choose(int type);
  void purchase(int type);
  void addDPoint(int dp);
  void openSubWindow(int type);
  void closeTutorial(int page);
  void setTimesFaster(int times) { u.timeFasterValue = times; }
 private:
  int rnd(jlong lo, jlong hi) { return std::uniform_int_distribution<jlong>(lo, std::max(lo, hi))(rng); }
  const TreeRule& treeRule(int type);
  const AbilityRule& abilityRule(int type);
  TreeData* findTree(int type);
  TreeData& tree() { return *findTree(u.selectTreeType); }
  TreeData newTree(int type);
  UserNutsRecord& nuts(int type);
  AlbumData* album(int type);
  bool canPay(const vector<NutsData>& need);
  jlong effect(const TreeData& t, int abilityType);
  jlong scaled(int kind, jlong base);
  bool refresh(TreeData& t);
  vector<TreeAbilityData> shown();
  vector<AnimalData> animals(vector<AnimalData> v);
  vector<NutsData> nutsArray();
  vector<UseItemData> items();
  DropData addDrop(int type);
  void forceDrop(int type);
  bool arrive(bool payable);
  void abilitiesChanged();
  void sendTree(int oldType);
  void tutorial(int from, int to);
  jlong counter(const AchieveData& a);
  void achievements();
  void complete();
};
