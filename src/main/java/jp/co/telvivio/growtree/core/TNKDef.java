/*
 * Integer codes for achievement groups, item kinds, sub-windows, tree kinds, tree abilities, drop
 * kinds and tutorial steps, held as plain int constants. Several -1 values act as sentinels. The
 * existing note asks that order and values stay fixed, since the ints are matched by value
 * wherever they are read.
 */
package jp.co.telvivio.growtree.core;

/**
* 順序・値を変更しないでください。
**/
public class TNKDef {
  /**
   * Thirteen groups numbered 1 to 13; the last is spelled ACHIEVEMENT_GROUP_TYPEALBUMCOMP, without
   * an underscore before ALBUM.
   */
  public final static int ACHIEVEMENT_GROUP_TYPE_FRIEND = 1;
  public final static int ACHIEVEMENT_GROUP_TYPE_PERSIMMON = 2;
  public final static int ACHIEVEMENT_GROUP_TYPE_ACORN = 3;
  public final static int ACHIEVEMENT_GROUP_TYPE_CHESTNUT = 4;
  public final static int ACHIEVEMENT_GROUP_TYPE_GINKGO = 5;
  public final static int ACHIEVEMENT_GROUP_TYPE_WALNUT = 6;
  public final static int ACHIEVEMENT_GROUP_TYPE_LEAF = 7;
  public final static int ACHIEVEMENT_GROUP_TYPE_BOSS = 8;
  public final static int ACHIEVEMENT_GROUP_TYPE_ALBUM = 9;
  public final static int ACHIEVEMENT_GROUP_TYPE_TREELIMIT = 10;
  public final static int ACHIEVEMENT_GROUP_TYPE_TREEMAX = 11;
  public final static int ACHIEVEMENT_GROUP_TYPE_RARE = 12;
  public final static int ACHIEVEMENT_GROUP_TYPEALBUMCOMP = 13;

  public final static int COMPLETE_ANIMAL_STATE_NONE = 0;
  public final static int COMPLETE_ANIMAL_STATE_25 = 1;
  public final static int COMPLETE_ANIMAL_STATE_30 = 2;

  /**
   * A fixed count of 50, declared as a constant.
   */
  public final static int DROPED_ITEM_MAX = 50;

  public final static int EFFECTTIME_INFINIT = -1;       //ゲーム中有効

  public final static int ITEM_TYPE1 = 1;
  public final static int ITEM_TYPE2 = 2;
  public final static int ITEM_TYPE3 = 3;
  public final static int ITEM_TYPE4 = 4;
  public final static int ITEM_TYPE5 = 5;
  public final static int ITEM_TYPE6 = 6;
  public final static int ITEM_TYPE7 = 7;
  public final static int ITEM_TYPE8 = 8;


  /**
   * The value -1 cannot collide with any non-negative position index.
   */
  public final static int POSITION_NONE = -1;


  public final static int PURCHASELIMIT_INFINIT = -1;       //限界無し

  public final static int SCENE_MAIN = 0;
  public final static int SCENE_FRIEND = 1;

  public final static int SUB_WINDOWTYPE_CHOISE_TREE = 0;
  public final static int SUB_WINDOWTYPE_ALBUM = 1;
  public final static int SUB_WINDOWTYPE_ACHIEVEMENT = 2;
  public final static int SUB_WINDOWTYPE_ABILITY_LEVEL = 3;
  public final static int SUB_WINDOWTYPE_SHOP = 4;
  /**
   * Continues the sub-window sequence at 5 after SHOP at 4, although it uses a different naming
   * style.
   */
  public final static int SubWindowTypeAddon = 5;

  public final static int TREEABILITYLEVELUPPOINT_NONE = -1;   //レベルアップ時に必要なポイント

  /**
   * These start at 1, while TreeToDropTypeLeaf further down is 0. Constants with similar names
   * therefore differ in value and cannot be swapped for one another.
   */
  public final static int TREE_TO_DROP_TYPE_LEAF = 1;
  public final static int TREE_TO_DROP_TYPE_NUTS = 2;

  /**
   * Tree kinds run 1 to 5, with ANY at 6. The matching achievement groups are shifted by one: for
   * example, TREE_TYPE_PERSIMMON is 1 while ACHIEVEMENT_GROUP_TYPE_PERSIMMON is 2.
   */
  public final static int TREE_TYPE_PERSIMMON = 1;
  public final static int TREE_TYPE_ACORN = 2;
  public final static int TREE_TYPE_CHESTNUT = 3;
  public final static int TREE_TYPE_GINGO = 4;
  public final static int TREE_TYPE_WALNUT = 5;
  public final static int TREE_TYPE_ANY = 6;

  /**
   * Four ability codes, 1 to 4.
   */
  public final static int TreeAbilityTypeProduct = 1;//生産能力
  public final static int TreeAbilityTypeCapacity = 2;//収納能力
  public final static int TreeAbilityTypeIncidence = 3;//出現確率
  public final static int TreeAbilityTypeDrop = 4;//落とす
  
  public final static int TreeToDropTypeLeaf = 0;//葉っぱを落とす
  
  /**
   * -1 marks the absence of a type, set apart from the positive type codes above.
   */
  public final static int TYPE_NONE = -1;

  /**
   * Numbered steps 0 to 8. TREECHOISE is 8, which comes after END at 7, so a step's number alone
   * does not show where it falls in the sequence.
   */
  public final static int TUTORIALINDEX_NONE = 0;
  public final static int TUTORIALINDEX_PROLOGUE = 1;
  public final static int TUTORIALINDEX_PICKUPLEAF = 2;
  public final static int TUTORIALINDEX_LEVELUP = 3;
  public final static int TUTORIALINDEX_PICKUPNUTS = 4;
  public final static int TUTORIALINDEX_BECOMEFRIEND = 5;
  public final static int TUTORIALINDEX_COMPLETE = 6;
  public final static int TUTORIALINDEX_END = 7;
  public final static int TUTORIALINDEX_TREECHOISE = 8;
}
