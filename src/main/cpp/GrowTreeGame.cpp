// The rules of the game: the rule file, a new game, the save data, time passing and the player's actions.
#include "GrowTreeGame.h"
#include <algorithm>
#include <climits>
#include <cstdio>
#include <fstream>

static const int NORMAL_ANIMALS = 25;  // animal types above are rare (the album's TOTAL_ANIMAL_COUNT)
#define P "Ljp/co/telvivio/growtree/core/"

/* The rule file (dir/.rule, the assets rule000, rule001, ... one after another) is plain text: one record a line,
   a keyword and integers separated by blanks, '#' starts a comment; times in seconds, percents of 100.
   INIT initPoint treeAbilityInitLevel levelCap pointMax
     levelCap: the highest level an ability can be bought up to until all common animals (1..25) are friends.
   TREE type unlockedBy nutsPerDrop animalIntervalMin animalIntervalMax gradationTime...
     unlockedBy: animal whose friendship finds the tree (0: the tree the game starts with); gradationTime: seconds
     of growing at which the tree reaches gradation 1, 2, ...
   ABILITY type effectAtLevel1 effectPerLevel costToLevel2 costToLevel3 ...
     effect of 1 Product: points a leaf, 2 Capacity: drops lying at most (up to 50), 3 Incidence: percent of drops
     that are nuts, 4 Drop: seconds between drops. An ability without costs is not bought; its level is
     treeAbilityInitLevel plus the tree's gradation.
   ANIMAL type rank treeType stayTime nutsType nutsCount [nutsType nutsCount ...]
     comes to the growing tree of treeType (6: any) once its gradation reaches rank, and wants those nuts.
   ITEM type dpoint purchaseLimit effectTime effectKind effectPercent
     purchaseLimit -1: no limit; effectTime -1: works for good, once for each purchase. effectPercent scales by
     kind 1 the seconds between drops, 2 the nuts incidence, 3 the seconds between animals, 4 the animals' stay,
     5 the capacity, 6 the points a leaf.
   ACHIEVE groupType condition trophyType treeType dpoint
     numbered in file order, and 1..n within its group; released, adding dpoint, once the group's count reaches
     condition: 1 friendships, 2-6 nuts of treeType picked up (once that tree is found), 7 total points, 8 rare
     friends, 9 album entries, 10 highest and 11 lowest bought ability level of tree treeType, 12 friend of animal
     type condition, 13 album entries once the common animals are complete. Hidden while tree treeType is unfound. */
void GrowTreeInterfaceBase::loadRules(const std::string& path) {
  rules = RuleData();
  std::ifstream f(path);
  std::string line, key;
  while (std::getline(f, line)) {
    std::istringstream s(line.substr(0, line.find('#')));
    vector<jlong> v;
    jlong n;
    if (!(s >> key)) continue;
    while (s >> n) v.push_back(n);
    auto at = [&](size_t i) { return i < v.size() ? v[i] : 0; };
    auto tail = [&](size_t i) { return vector<jlong>(v.begin() + std::min(i, v.size()), v.end()); };
    if (key == "INIT") {
      rules.initPoint = at(0), rules.treeAbilityInitLevel = at(1), rules.levelCap = at(2), rules.pointMax = at(3) ? at(3) : rules.pointMax;
    } else if (key == "TREE") {
      rules.trees.push_back({int(at(0)), int(at(1)), int(at(2)), at(3), at(4), tail(5)});
    } else if (key == "ABILITY") {
      rules.abilities.push_back({int(at(0)), at(1), at(2), tail(3)});
    } else if (key == "ANIMAL") {
      EncounterCondition c{0, int(at(0)), int(at(1)), int(at(2)), at(3)};
      for (size_t i = 4; i + 1 < v.size(); i += 2) c.necessaryNutsDataArray.push_back({0, int(v[i]), int(v[i + 1])});
      rules.encounterConditionAry.push_back(c);
    } else if (key == "ITEM") {
      rules.itemDataArray.push_back({0, int(at(0)), int(at(1)), int(at(2)), at(3), int(at(4)), int(at(5))});
    } else if (key == "ACHIEVE") {
      int inGroup = 1;
      for (auto& a : rules.achieveDataArray) inGroup += a.groupType == at(0);
      rules.achieveDataArray.push_back({0, int(rules.achieveDataArray.size() + 1), int(at(0)), inGroup, int(at(1)), int(at(2)), int(at(3)), int(at(4))});
    }
  }
}

bool GrowTreeInterface::save() {
  if (saveDir.empty()) return false;
  std::string path = saveDir + "/.userdata", tmp = path + ".tmp";
  std::ofstream(tmp) << "GROWTREE1\n" << text(u);
  return std::rename(tmp.c_str(), path.c_str()) == 0;
}

bool GrowTreeInterface::load() {
  std::ifstream f(saveDir + "/.userdata");
  std::string head;
  UserData d;
  if (f >> head && head == "GROWTREE1" && (In{f}.f(d), f)) {
    std::swap(u, d);
    if (findTree(u.selectTreeType)) {
      for (auto& i : u.useItemDataArray) for (auto& r : rules.itemDataArray) if (r.type == i.itemData.type) i.itemData = r;
      for (auto& g : u.getAchieveDataArray) for (auto& r : rules.achieveDataArray) if (r.type == g.achieveData.type) g.achieveData = r;
      return true;
    }
  }
  newGame();
  return false;
}

void GrowTreeInterface::newGame() {
  u = UserData();
  u.point = rules.initPoint;
  for (int t = 1; t <= 5; t++) u.possessedNutsDataArray.push_back({0, 0, {0, t, 0}});
  for (auto& i : rules.itemDataArray) u.useItemDataArray.push_back({0, false, 0, 0, i});
  for (auto& a : rules.achieveDataArray) u.getAchieveDataArray.push_back({0, false, false, a});
  for (auto& r : rules.trees) if (!r.unlockedBy) u.treeDataArray.push_back(newTree(r.type));
  if (u.treeDataArray.empty()) u.treeDataArray.push_back(newTree(1));
  u.selectTreeType = u.treeDataArray[0].type;
}

const TreeRule& GrowTreeInterface::treeRule(int type) {
  static const TreeRule none;
  for (auto& r : rules.trees) if (r.type == type) return r;
  return none;
}

const AbilityRule& GrowTreeInterface::abilityRule(int type) {
  static const AbilityRule none;
  for (auto& r : rules.abilities) if (r.type == type) return r;
  return none;
}

TreeData* GrowTreeInterface::findTree(int type) {
  for (auto& t : u.treeDataArray) if (t.type == type) return &t;
  return nullptr;
}

TreeData GrowTreeInterface::newTree(int type) {
  TreeData t;
  t.type = type;
  for (auto& r : rules.abilities) t.abilityDataArray.push_back({0, r.type, rules.treeAbilityInitLevel});
  t.nextAnimalInterval = scaled(3, rnd(treeRule(type).animalMin, treeRule(type).animalMax));
  refresh(t);
  return t;
}

UserNutsRecord& GrowTreeInterface::nuts(int type) {
  for (auto& r : u.possessedNutsDataArray) if (r.nutsData.type == type) return r;
  u.possessedNutsDataArray.push_back({0, 0, {0, type, 0}});
  return u.possessedNutsDataArray.back();
}

AlbumData* GrowTreeInterface::album(int type) {
  for (auto& a : u.albumDataArray) if (a.type == type) return &a;
  return nullptr;
}

bool GrowTreeInterface::canPay(const vector<NutsData>& need) {
  for (auto& n : need) if (nuts(n.type).nutsData.count < n.count) return false;
  return true;
}

jlong GrowTreeInterface::effect(const TreeData& t, int abilityType) {
  auto& r = abilityRule(abilityType);
  for (auto& a : t.abilityDataArray) if (a.type == abilityType) return r.effect + r.step * (a.level - 1);
  return r.effect;
}

// base scaled by the items in effect of that kind (a lasting item once for each purchase)
jlong GrowTreeInterface::scaled(int kind, jlong base) {
  for (auto& i : u.useItemDataArray)
    if (i.itemData.effectKind == kind)
      for (int n = i.itemData.effectTime < 0 ? i.purchaseCount : i.elapsedTime < i.sumEffectTime; n > 0; n--) base = base * i.itemData.effectPercent / 100;
  return base;
}

// Works out level (grown abilities), cost and levelUpEnabled of every ability of t; true if any changed.
bool GrowTreeInterface::refresh(TreeData& t) {
  bool changed = false;
  for (auto& a : t.abilityDataArray) {
    auto& r = abilityRule(a.type);
    TreeAbilityData b = a;
    if (r.costs.empty()) {
      b.level = rules.treeAbilityInitLevel + t.gradation;
      b.necessaryEx = -1;
    } else {
      int top = std::min<int>(r.costs.size() + 1, u.completeAnimalState ? INT_MAX : rules.levelCap);
      b.necessaryEx = a.level < top ? r.costs[a.level - 1] : -1;
    }
    b.levelUpEnabled = b.necessaryEx >= 0 && u.point >= b.necessaryEx;
    changed |= b.level != a.level || b.necessaryEx != a.necessaryEx || b.levelUpEnabled != a.levelUpEnabled;
    a = b;
  }
  return changed;
}

// the abilities the player buys, of the growing tree
vector<TreeAbilityData> GrowTreeInterface::shown() {
  vector<TreeAbilityData> v;
  for (auto& a : tree().abilityDataArray) if (!abilityRule(a.type).costs.empty()) v.push_back(a);
  return v;
}

vector<AnimalData> GrowTreeInterface::animals(vector<AnimalData> v) {
  for (auto& a : v) a.hasBecomeFriend = album(a.type), a.canBecomeFriend = canPay(a.necessaryNutsDataArray);
  return v;
}

vector<NutsData> GrowTreeInterface::nutsArray() {
  vector<NutsData> v;
  for (auto& r : u.possessedNutsDataArray) v.push_back(r.nutsData);
  return v;
}

vector<UseItemData> GrowTreeInterface::items() {
  for (auto& i : u.useItemDataArray)
    i.purchaseValid = u.dpoint >= i.itemData.dpoint && (i.itemData.purchaseLimit < 0 || i.purchaseCount < i.itemData.purchaseLimit);
  return u.useItemDataArray;
}

// a new drop of type at a free position (the caller makes sure one is free)
DropData GrowTreeInterface::addDrop(int type) {
  TreeData& t = tree();
  vector<int> free;
  for (int p = 0; p < 50; p++)
    if (std::none_of(t.dropDataArray.begin(), t.dropDataArray.end(), [p](const DropData& d) { return d.positionId == p; })) free.push_back(p);
  DropData d{0, type, t.type, free[rnd(0, free.size() - 1)], 0};
  d.count = type == 2 ? treeRule(t.type).nutsPerDrop : std::max<jlong>(1, scaled(6, effect(t, 1)));
  t.dropDataArray.push_back(d);
  return d;
}

void GrowTreeInterface::forceDrop(int type) {
  if (tree().dropDataArray.size() < 50) emit("OnTreeToDrop", "([" P "DropData;)V", vector<DropData>{addDrop(type)});
}

// An animal the growing tree's rules allow (and, if payable, whose nuts the player has) comes to a free place.
bool GrowTreeInterface::arrive(bool payable) {
  TreeData& t = tree();
  vector<int> free;
  vector<const EncounterCondition*> ok;
  for (int p = 0; p < 3; p++)
    if (std::none_of(t.animalDataArray.begin(), t.animalDataArray.end(), [p](const AnimalData& a) { return a.positionId == p; })) free.push_back(p);
  for (auto& c : rules.encounterConditionAry)
    if ((c.treeType == t.type || c.treeType == 6) && c.animalRank <= t.gradation && (!payable || canPay(c.necessaryNutsDataArray)) &&
        std::none_of(t.animalDataArray.begin(), t.animalDataArray.end(), [&c](const AnimalData& a) { return a.type == c.animalType; }))
      ok.push_back(&c);
  if (free.empty() || ok.empty()) return false;
  auto& c = *ok[rnd(0, ok.size() - 1)];
  AnimalData a;
  a.type = c.animalType, a.treeType = t.type, a.stayTime = scaled(4, c.stayTime), a.positionId = free[rnd(0, free.size() - 1)];
  a.necessaryNutsDataArray = c.necessaryNutsDataArray;
  t.animalDataArray.push_back(a);
  return true;
}

void GrowTreeInterface::abilitiesChanged() {
  if (refresh(tree())) emit("OnTreeAbilitiesChanged", "([" P "TreeAbilityData;)V", shown());
}

void GrowTreeInterface::sendTree(int oldType) {
  refresh(tree());
  emit("OnResumeTreeDataArray", "([" P "TreeData;II)V", u.treeDataArray, oldType, u.selectTreeType);
  emit("OnResumeTreeAbilityDataArray", "([" P "TreeAbilityData;)V", shown());
  emit("OnResumeTreeDroped", "([" P "DropData;)V", tree().dropDataArray);
  emit("OnResumeAnimals", "([" P "AnimalData;)V", animals(tree().animalDataArray));
}

void GrowTreeInterface::tutorial(int from, int to) {
  if (u.tutorialIndex != from) return;
  u.tutorialIndex = to;
  emit("OnShowTutorial", "(I)V", to);
}

// Game time passes for the growing tree: growth, items running out, animals leaving and coming, drops.
void GrowTreeInterface::advance(jlong now) {
  jlong& prev = u.gameTime.prevRealTime;
  jlong dt = prev ? std::max<jlong>(0, now - prev) * u.timeFasterValue : 0;
  prev = now;
  u.gameTime.elapsedRealTime += dt;
  TreeData& t = tree();
  const TreeRule& r = treeRule(t.type);
  int gradation = t.gradation;
  vector<DropData> drops;
  vector<AnimalData> came, left;
  vector<UseItemData> expired;
  for (jlong s = 0; s < dt; s++) {
    t.elapsedTime++;
    while (t.gradation < (int)r.gradations.size() && t.elapsedTime >= r.gradations[t.gradation]) t.gradation++;
    for (auto& i : u.useItemDataArray)
      if (i.itemData.effectTime >= 0 && i.elapsedTime < i.sumEffectTime && ++i.elapsedTime >= i.sumEffectTime) expired.push_back(i), i.elapsedTime = i.sumEffectTime = 0;
    auto& in = t.animalDataArray;
    for (size_t k = 0; k < in.size();) {
      if (++in[k].elapsedTime < in[k].stayTime || in[k].positionId == u.approachAnimalPositionId) { k++; continue; }
      auto c = std::find_if(came.begin(), came.end(), [&](const AnimalData& a) { return a.positionId == in[k].positionId; });
      if (c != came.end()) came.erase(c); else left.push_back(in[k]);
      in.erase(in.begin() + k);
    }
    if (++t.elapsedTimeLastAnimal >= t.nextAnimalInterval) {
      t.elapsedTimeLastAnimal = 0;
      t.nextAnimalInterval = std::max<jlong>(1, scaled(3, rnd(r.animalMin, r.animalMax)));
      if (arrive(false)) came.push_back(in.back());
    }
    jlong interval = std::max<jlong>(1, scaled(1, effect(t, 4)));
    t.remainElapsedTime = std::min<double>(t.remainElapsedTime + 1, interval);
    if (t.remainElapsedTime >= interval && (jlong)t.dropDataArray.size() < std::min<jlong>(50, scaled(5, effect(t, 2)))) {
      t.remainElapsedTime -= interval;
      drops.push_back(addDrop(rnd(0, 99) < scaled(2, effect(t, 3)) ? 2 : 1));
    }
  }
  refresh(t);
  if (!expired.empty()) emit("OnExpireItem", "([" P "UseItemData;)V", expired);
  if (!left.empty()) emit("OnGoAwayAnimals", "([" P "AnimalData;)V", left);
  if (!drops.empty()) emit("OnTreeToDrop", "([" P "DropData;)V", drops);
  if (!came.empty()) emit("OnComingAnimals", "([" P "AnimalData;)V", animals(came));
  if (gradation != t.gradation) emit("OnTreeGradationChanged", "(" P "TreeData;)V", t);
}

// Catches up the time away (its live callbacks are dropped: the whole state follows).
void GrowTreeInterface::resume(jlong now) {
  advance(now);
  queue.clear();
  if (u.tutorialIndex == 6) u.tutorialIndex = 7;
  emit("OnResumePossessedNutsDataArray", "([" P "NutsData;)V", nutsArray());
  sendTree(u.selectTreeType);
  vector<UseItemData> using_;
  for (auto& i : items()) if (i.itemData.effectTime >= 0 && i.elapsedTime < i.sumEffectTime) using_.push_back(i);
  emit("OnResumeUsingItem", "([" P "UseItemData;)V", using_);
  emit("OnResumePoint", "(J)V", u.point);
  emit("OnResumeDPoint", "(I)V", u.dpoint);
  if (u.tutorialIndex >= 1 && u.tutorialIndex <= 5) emit("OnResumeTutorial", "(I)V", u.tutorialIndex);
}

void GrowTreeInterface::pickUp(int pos) {
  auto& v = tree().dropDataArray;
  auto it = std::find_if(v.begin(), v.end(), [pos](const DropData& d) { return d.positionId == pos; });
  if (it == v.end()) return;
  DropData d = *it;
  v.erase(it);
  if (d.type == 1) {
    u.point = std::min(u.point + d.count, rules.pointMax);
    u.totalPoint += d.count;
    emit("OnPointChanged", "(J)V", u.point);
    abilitiesChanged();
    tutorial(2, 3);
  } else {
    auto& r = nuts(d.treeType);
    r.nutsData.count += d.count, r.totalCount += d.count;
    emit("OnPossessedNutsDataChanged", "([" P "NutsData;)V", vector<NutsData>{r.nutsData});
    if (u.tutorialIndex == 4 && arrive(true)) emit("OnComingAnimals", "([" P "AnimalData;)V", animals({tree().animalDataArray.back()}));
    tutorial(4, 5);
  }
  achievements();
}

void GrowTreeInterface::raise(int type) {
  TreeData& t = tree();
  refresh(t);
  for (auto& a : t.abilityDataArray) {
    if (a.type != type || !a.levelUpEnabled) continue;
    u.point -= a.necessaryEx;
    a.level++;
    refresh(t);
    emit("OnPointChanged", "(J)V", u.point);
    emit("OnTreeAbilitiesChanged", "([" P "TreeAbilityData;)V", shown());
    if (u.tutorialIndex == 3) forceDrop(2);
    tutorial(3, 4);
    achievements();
    return;
  }
}

void GrowTreeInterface::makeFriend(int pos) {
  auto& in = tree().animalDataArray;
  auto it = std::find_if(in.begin(), in.end(), [pos](const AnimalData& a) { return a.positionId == pos; });
  if (it == in.end() || !canPay(it->necessaryNutsDataArray)) return;
  AnimalData a = *it;
  in.erase(it);
  vector<NutsData> paid;
  int spent = 0;
  for (auto& n : a.necessaryNutsDataArray) {
    auto& r = nuts(n.type);
    r.nutsData.count -= n.count, spent += n.count;
    paid.push_back(r.nutsData);
  }
  if (!album(a.type)) u.albumDataArray.push_back({0, a.type, u.selectTreeType});
  AlbumData* al = album(a.type);
  al->count++, al->nutsCount += spent;
  a.hasBecomeFriend = true, a.canBecomeFriend = false;
  emit("OnPossessedNutsDataChanged", "([" P "NutsData;)V", paid);
  emit("OnBecomeFriendsWithAnimal", "(" P "AnimalData;" P "AlbumData;)V", a, *al);
  for (auto& r : rules.trees) {
    if (r.unlockedBy != a.type || findTree(r.type)) continue;
    u.treeDataArray.push_back(newTree(r.type));
    emit("OnFindNewTree", "(" P "TreeData;" P "AnimalData;)V", u.treeDataArray.back(), a);
    if (!u.isEndTreeChoiseTutorial) u.isEndTreeChoiseTutorial = true, emit("OnShowTutorial", "(I)V", 8);
  }
  complete();
  achievements();
  tutorial(5, 6);
  emit("OnAnimalsInTreeChanged", "([" P "AnimalData;)V", animals(tree().animalDataArray));
}

// completeAnimalState 1 once every common animal of the rules is a friend, 2 once every animal is
void GrowTreeInterface::complete() {
  int missingCommon = 0, missing = 0, state = 0;
  for (auto& c : rules.encounterConditionAry) {
    bool friend_ = album(c.animalType);
    missing += !friend_, missingCommon += !friend_ && c.animalType <= NORMAL_ANIMALS;
  }
  if (!rules.encounterConditionAry.empty()) state = !missing ? 2 : !missingCommon ? 1 : 0;
  if (u.completeAnimalState >= state) return;
  while (u.completeAnimalState < state) emit("OnCompleteAnimalStateChanged", "(I)V", ++u.completeAnimalState);
  abilitiesChanged();
}

jlong GrowTreeInterface::counter(const AchieveData& a) {
  TreeData* t = findTree(a.treeType);
  jlong friends = 0, rare = 0, hi = 0, lo = INT_MAX;
  for (auto& al : u.albumDataArray) friends += al.count, rare += al.type > NORMAL_ANIMALS;
  if (t) for (auto& x : t->abilityDataArray) if (!abilityRule(x.type).costs.empty()) hi = std::max<jlong>(hi, x.level), lo = std::min<jlong>(lo, x.level);
  switch (a.groupType) {
    case 1: return friends;
    case 2: case 3: case 4: case 5: case 6: return t ? nuts(a.treeType).totalCount : -1;
    case 7: return u.totalPoint;
    case 8: return rare;
    case 9: return u.albumDataArray.size();
    case 10: return t ? hi : -1;
    case 11: return t ? lo : -1;
    case 12: return album(a.condition) ? a.condition : -1;
    case 13: return u.completeAnimalState ? u.albumDataArray.size() : 0;
  }
  return -1;
}

void GrowTreeInterface::achievements() {
  vector<GetAchieveData> got;
  for (auto& g : u.getAchieveDataArray) {
    bool now = !g.isReleased && counter(g.achieveData) >= g.achieveData.condition;
    if (now) g.isReleased = true, u.dpoint += g.achieveData.dpoint;
    g.hide = !g.isReleased && g.achieveData.treeType && !findTree(g.achieveData.treeType);
    if (now) got.push_back(g);
  }
  if (got.empty()) return;
  emit("OnGetAchievements", "([" P "GetAchieveData;)V", got);
  emit("OnDPointChanged", "(I)V", u.dpoint);
}

void GrowTreeInterface::choose(int type) {
  if (!findTree(type) || type == u.selectTreeType) return;
  int old = u.selectTreeType;
  u.selectTreeType = type, u.approachAnimalPositionId = -1, u.isEndTreeChoiseTutorial = true;
  sendTree(old);
}

void GrowTreeInterface::purchase(int type) {
  items();
  for (auto& i : u.useItemDataArray) {
    if (i.itemData.type != type || !i.purchaseValid) continue;
    u.dpoint -= i.itemData.dpoint;
    i.purchaseCount++;
    if (i.itemData.effectTime >= 0) {
      if (i.elapsedTime >= i.sumEffectTime) i.elapsedTime = i.sumEffectTime = 0;
      i.sumEffectTime += i.itemData.effectTime;
    }
    emit("OnPurchaseItem", "([" P "UseItemData;I)V", items(), u.dpoint);
    emit("OnDPointChanged", "(I)V", u.dpoint);
    emit("OnUsingItem", "([" P "UseItemData;)V", vector<UseItemData>{i});
    save();
    return;
  }
}

void GrowTreeInterface::addDPoint(int dp) {
  u.dpoint += dp;
  emit("OnDPointChanged", "(I)V", u.dpoint);
}

void GrowTreeInterface::openSubWindow(int type) {
  if (type == 1) emit("OnOpenAlbum", "(Z[" P "AlbumData;)V", true, u.albumDataArray);
  if (type == 2) {
    for (auto& g : u.getAchieveDataArray) g.hide = !g.isReleased && g.achieveData.treeType && !findTree(g.achieveData.treeType);
    emit("OnOpenAchievement", "([" P "GetAchieveData;)V", u.getAchieveDataArray);
  }
  if (type == 4) emit("OnOpenShop", "([" P "UseItemData;I)V", items(), u.dpoint);
  if (type == 5) emit("OnOpenAddon", "(Z)V", false);
}

void GrowTreeInterface::closeTutorial(int page) {
  if (page == 1 && u.tutorialIndex == 1) forceDrop(1), tutorial(1, 2);
  if (page == 6 && u.tutorialIndex == 6) u.tutorialIndex = 7;
  if (page == 8 || page == -1) u.isEndTreeChoiseTutorial = true;
}
