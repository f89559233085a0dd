/*
 * Declares the callbacks an implementer must provide to receive game state as core data objects.
 * The methods fall into three groups: notices that a value or a set of entities changed, OnResume
 * variants that hand over the full current state, and OnOpen variants that carry the data a screen
 * needs when it opens. The interface holds no state and fixes no order of calls.
 */
package jp.co.telvivio.growtree;

import jp.co.telvivio.growtree.core.AlbumData;
import jp.co.telvivio.growtree.core.AnimalData;
import jp.co.telvivio.growtree.core.DropData;
import jp.co.telvivio.growtree.core.GetAchieveData;
import jp.co.telvivio.growtree.core.NutsData;
import jp.co.telvivio.growtree.core.TreeAbilityData;
import jp.co.telvivio.growtree.core.TreeData;
import jp.co.telvivio.growtree.core.UseItemData;

public interface JNICallbackReceiver {
	/**
	 * Change notices; eleven of these eighteen pass a whole array rather than a single item.
	 */
	void OnPossessedNutsDataChanged(NutsData[] nutsDataArray);
	void OnComingAnimals(AnimalData[] animals);
	void OnGoAwayAnimals(AnimalData[] animals);
	void OnAnimalsInTreeChanged(AnimalData[] animals);
	void OnFindNewTree(TreeData tree, AnimalData friend);
	void OnTreeGradationChanged(TreeData tree);
	void OnShowTutorial(int tutorialId);
	void OnBecomeFriendsWithAnimal(AnimalData animal, AlbumData album);
	void OnUsingItem(UseItemData[] useItemDataArray);
	void OnExpireItem(UseItemData[] useItemDataArray);
	void OnPurchaseItem(UseItemData[] useItemDataArray, int dpoint);
	void OnCompleteAnimalStateChanged(int state);
	void OnTreeAbilitiesChanged(TreeAbilityData[] treeAbilityDataArray);
	/**
	 * dpoint always travels as int, here and in OnPurchaseItem, OnResumeDPoint and OnOpenShop,
	 * while point uses long in OnPointChanged, OnResumePoint and OnOpenRaiseTreeAbility, so the
	 * two widths must be kept apart.
	 */
	void OnDPointChanged(int dpoint);
	void OnPointChanged(long point);
	void OnPurchaseItemChanged(UseItemData[] useItemDataArray, int flag);
	void OnGetAchievements(GetAchieveData[] getAchieveDatas);
	void OnTreeToDrop(DropData[] dropDatas);

	/**
	 * Resume variants deliver the full current state instead of a single change.
	 */
	void OnResumePossessedNutsDataArray(NutsData[] nutsDataArray);
	/**
	 * oldTreeType and selectTreeType arrive alongside the array rather than inside it.
	 */
	void OnResumeTreeDataArray(TreeData[] treeDataArray, int oldTreeType, int selectTreeType);
	void OnResumeTreeDroped(DropData[] dropDatas);
	void OnResumeAnimals(AnimalData[] animals);
	void OnResumeUsingItem(UseItemData[] useItemDataArray);
	void OnResumeTreeAbilityDataArray(TreeAbilityData[] treeAbilityDataArray);
	void OnResumeDPoint(int dpoint);
	void OnResumeTutorial(int tutorialId);
	void OnResumePoint(long point);

	/**
	 * Open variants carry the data each screen is filled from as it opens.
	 */
	void OnOpenAddon(boolean inviteDisallowed);
	void OnOpenAlbum(boolean bMainTab, AlbumData[] albumDatas);
	void OnOpenChoiseTree(TreeData[] treeDataArray, int addableNum);
	void OnOpenRaiseTreeAbility(long point, TreeAbilityData[] treeAbilityDataArray);
	void OnOpenMakeFriend(AnimalData animal, NutsData[] nutsArray);
	void OnOpenShop(UseItemData[] useItemDataArray, int dpoint);
	void OnOpenAchievement(GetAchieveData[] achieveDatas);

}
