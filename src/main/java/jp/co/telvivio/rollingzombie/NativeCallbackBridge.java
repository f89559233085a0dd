/*
 * Forwards callbacks declared by JNICallbackReceiver to the UI of a MainActivity that is held only
 * weakly, so the bridge never keeps a finished activity alive. Each callback first resolves the
 * activity; if it has been collected, the event is dropped. Game-screen events go to the
 * GameFragment found by its tag, while screen-specific events (trophies, addon, album, shop) go to
 * whatever fragment sits in R.id.fragmentContainer, and only when it is of the expected type. A
 * few events also pause the game through the activity or set the second-tree flag in GamePrefs.
 */
package jp.co.telvivio.rollingzombie;

import java.lang.ref.WeakReference;

import jp.co.telvivio.growtree.JNICallbackReceiver;
import jp.co.telvivio.growtree.core.AlbumData;
import jp.co.telvivio.growtree.core.AnimalData;
import jp.co.telvivio.growtree.core.DropData;
import jp.co.telvivio.growtree.core.GetAchieveData;
import jp.co.telvivio.growtree.core.NutsData;
import jp.co.telvivio.growtree.core.TNKDef;
import jp.co.telvivio.growtree.core.TreeAbilityData;
import jp.co.telvivio.growtree.core.TreeData;
import jp.co.telvivio.growtree.core.UseItemData;
import jp.co.telvivio.growtree.fragment.AddonFragment;
import jp.co.telvivio.growtree.fragment.AlbumFragment;
import jp.co.telvivio.growtree.fragment.BaseFragment;
import jp.co.telvivio.growtree.fragment.GameFragment;
import jp.co.telvivio.growtree.fragment.ShopFragment;
import jp.co.telvivio.growtree.fragment.TrophyFragment;
import jp.co.telvivio.growtree.network.GamePrefs;

public class NativeCallbackBridge implements JNICallbackReceiver {
   /**
    * Raw WeakReference, so every get() needs a cast to MainActivity; get() returns null once the
    * activity is collected, which is why every path checks for null before use.
    */
   private WeakReference activityRef;

   public NativeCallbackBridge(MainActivity mainActivity) {
      this.activityRef = new WeakReference(mainActivity);
   }

   /**
    * Returns null when the activity is gone, when no fragment carries GameFragment.TAG, or when
    * the tagged fragment is another type; every caller checks for null and silently skips the
    * update.
    */
   private GameFragment getGameFragment() {
      GameFragment gameFragment = null;
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         BaseFragment fragment = BaseFragment.findByTag(activity.getSupportFragmentManager(), GameFragment.TAG);
         if(fragment != null && fragment instanceof GameFragment) {
            gameFragment = (GameFragment)fragment;
         }
      }
      return gameFragment;
   }

   /**
    * Repeats the tag lookup of getGameFragment inline; the tutorial id is passed unchanged to
    * setGrowthStage, and nothing happens if the game fragment is absent.
    */
   private void showTutorial(int tutorialId) {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         BaseFragment fragment = BaseFragment.findByTag(activity.getSupportFragmentManager(), GameFragment.TAG);
         if(fragment != null && fragment instanceof GameFragment) {
            ((GameFragment)fragment).setGrowthStage(tutorialId);
         }
      }
   }

   /**
    * withAnim is true for live point changes (OnPointChanged) and false when restoring on resume
    * (OnResumePoint). It is passed straight to setCoins.
    */
   private void updatePoint(long point, boolean withAnim) {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         BaseFragment fragment = BaseFragment.findByTag(activity.getSupportFragmentManager(), GameFragment.TAG);
         if(fragment != null && fragment instanceof GameFragment) {
            ((GameFragment)fragment).setCoins(point, withAnim);
         }
      }
   }

   /**
    * Shared by OnTreeAbilitiesChanged and OnResumeTreeAbilityDataArray, so live and restored
    * ability data reach the fragment through the same applyTreeAbilities call.
    */
   private void updateTreeAbilities(TreeAbilityData[] abilities) {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         BaseFragment fragment = BaseFragment.findByTag(activity.getSupportFragmentManager(), GameFragment.TAG);
         if(fragment != null && fragment instanceof GameFragment) {
            ((GameFragment)fragment).applyTreeAbilities(abilities);
         }
      }
   }

   /**
    * Pauses the game. It is skipped if the activity has been collected.
    */
   private void pauseGame() {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         activity.pauseGame();
      }
   }

   /**
    * Shared by OnDPointChanged and OnResumeDPoint; unlike updatePoint, there is no animation flag,
    * so live and restored values are applied the same way.
    */
   private void updateDPoint(int dpoint) {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         BaseFragment fragment = BaseFragment.findByTag(activity.getSupportFragmentManager(), GameFragment.TAG);
         if(fragment != null && fragment instanceof GameFragment) {
            ((GameFragment)fragment).setDPoint(dpoint);
         }
      }
   }

   @Override
   public void OnAnimalsInTreeChanged(AnimalData[] adata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.refreshAnimalsInTree(adata);
      }
   }

   @Override
   public void OnBecomeFriendsWithAnimal(AnimalData adata, AlbumData albumdata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.onAlbumAnimalGet(adata, albumdata);
      }

      // Runs after the fragment update and even when no GameFragment was found, so the game is
      // paused whenever the activity is still alive.
      this.pauseGame();
   }

   @Override
   public void OnComingAnimals(AnimalData[] adata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.onComingAnimals(adata);
      }
   }

   @Override
   public void OnCompleteAnimalStateChanged(int state) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.showEndingDialog(state);
      }
   }

   @Override
   public void OnDPointChanged(int dpoint) {
      this.updateDPoint(dpoint);
   }

   @Override
   public void OnExpireItem(UseItemData[] udata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.updateUseItems(udata);
      }
   }

   @Override
   public void OnFindNewTree(TreeData data, AnimalData adata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         // The new tree and its animal are handed over together in one call.
         fragment.onNewTreeFound(data, adata);
      }
      // Set unconditionally, even when the activity or fragment is gone; OnShowTutorial sets the
      // same flag for the tree-choice tutorial.
      GamePrefs.setSecondTreeReleased();
   }

   @Override
   public void OnGetAchievements(GetAchieveData[] gdata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.onAchievesReceived(gdata);
      }

      // As with befriending an animal, the pause follows the fragment update and does not depend
      // on the fragment being found.
      this.pauseGame();
   }

   @Override
   public void OnGoAwayAnimals(AnimalData[] adata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.onGoAwayAnimals(adata);
      }
   }

   @Override
   public void OnOpenAchievement(GetAchieveData[] gdata) {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         // Looks up by container id rather than by tag, so the data lands only if the trophy
         // screen is the fragment currently shown; otherwise it is discarded.
         BaseFragment fragment = BaseFragment.findById(activity.getSupportFragmentManager(), R.id.fragmentContainer);
         if(fragment instanceof TrophyFragment) {
            ((TrophyFragment)fragment).setAchievements(gdata);
         }
      }
   }

   @Override
   public void OnOpenAddon(boolean isDisable) {
      MainActivity activity = (MainActivity) this.activityRef.get();
      if (activity != null) {
         BaseFragment fragment = BaseFragment.findById(
                 activity.getSupportFragmentManager(), R.id.fragmentContainer);
         if (fragment instanceof AddonFragment) {
            ((AddonFragment) fragment).setEnabled(isDisable == false);
         }
      }

   }

   @Override
   public void OnOpenAlbum(boolean isAlbum, AlbumData[] adata) {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         BaseFragment fragment = BaseFragment.findById(activity.getSupportFragmentManager(), R.id.fragmentContainer);
         if(fragment instanceof AlbumFragment) {
            ((AlbumFragment)fragment).setAlbums(adata);
         }
      }
   }

   @Override
   public void OnOpenChoiseTree(TreeData[] tdata, int point) {
   }

   @Override
   public void OnOpenMakeFriend(AnimalData adata, NutsData[] ndata) {
   }

   @Override
   public void OnOpenRaiseTreeAbility(long point, TreeAbilityData[] tdata) {
   }

   /**
    * Same body as OnPurchaseItem: the item list is replaced first, then the displayed dpoint, and
    * both are skipped unless the shop is the current container fragment.
    */
   @Override
   public void OnOpenShop(UseItemData[] udata, int dpoint) {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         BaseFragment fragment = BaseFragment.findById(activity.getSupportFragmentManager(), R.id.fragmentContainer);
         if(fragment instanceof ShopFragment) {
            ((ShopFragment)fragment).setItemDataList(udata);
            ((ShopFragment)fragment).updatePoint(dpoint);
         }
      }
   }

   @Override
   public void OnPointChanged(long point) {
      // A live change, so the coin display animates; OnResumePoint passes false for the same
      // value.
      this.updatePoint(point, true);
   }

   @Override
   public void OnPossessedNutsDataChanged(NutsData[] ndata) {
      // Live changes go through updateNuts, while the resume path OnResumePossessedNutsDataArray
      // uses applyNuts.
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.updateNuts(ndata);
      }
   }

   @Override
   public void OnPurchaseItem(UseItemData[] udata, int dpoint) {
      MainActivity activity = (MainActivity)this.activityRef.get();
      if(activity != null) {
         BaseFragment fragment = BaseFragment.findById(activity.getSupportFragmentManager(), R.id.fragmentContainer);
         if(fragment instanceof ShopFragment) {
            ((ShopFragment)fragment).setItemDataList(udata);
            ((ShopFragment)fragment).updatePoint(dpoint);
         }
      }
   }

   @Override
   public void OnPurchaseItemChanged(UseItemData[] udata, int point) {
   }

   @Override
   public void OnResumeAnimals(AnimalData[] adata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.resumeAnimals(adata);
      }
   }

   @Override
   public void OnResumeDPoint(int dpoint) {
      this.updateDPoint(dpoint);
   }

   @Override
   public void OnResumePoint(long point) {
      this.updatePoint(point, false);
   }

   @Override
   public void OnResumePossessedNutsDataArray(NutsData[] ndata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.applyNuts(ndata);
      }
   }

   @Override
   public void OnResumeTreeAbilityDataArray(TreeAbilityData[] abilities) {
      this.updateTreeAbilities(abilities);
   }

   @Override
   public void OnResumeTreeDataArray(TreeData[] tdata, int oldTreeType, int selectTreeType) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.applyTrees(tdata, oldTreeType, selectTreeType);
      }
   }

   @Override
   public void OnResumeTreeDroped(DropData[] ddata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         // The resume path clears existing drops before applying, unlike OnTreeToDrop, which calls
         // applyDrops with two flags.
         fragment.clearAndApplyDrops(ddata);
      }
   }

   @Override
   public void OnResumeTutorial(int tutorialId) {
      this.showTutorial(tutorialId);
   }

   /**
    * Item data arrives by three routes: resume uses applyUseItems, OnUsingItem uses
    * applyPermanentItems and OnExpireItem uses updateUseItems.
    */
   @Override
   public void OnResumeUsingItem(UseItemData[] udata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.applyUseItems(udata);
      }
   }

   @Override
   public void OnShowTutorial(int tutorialId) {
      // Shared with OnResumeTutorial; a resumed tutorial only sets the stage and never pauses or
      // touches GamePrefs.
      this.showTutorial(tutorialId);
      // Only the tree-choice tutorial also pauses the game and sets the second-tree flag, after the
      // stage has been applied.
      if(tutorialId == TNKDef.TUTORIALINDEX_TREECHOISE) {
         // Re-reads the weak reference instead of calling the pauseGame helper; the effect is the
         // same, skipping the pause if the activity is gone.
         MainActivity activity = (MainActivity)this.activityRef.get();
         if(activity != null) {
            activity.pauseGame();
         }

         // Runs even when the activity has been collected, because it sits outside the null check.
         GamePrefs.setSecondTreeReleased();
      }
   }

   @Override
   public void OnTreeAbilitiesChanged(TreeAbilityData[] abilities) {
      this.updateTreeAbilities(abilities);
   }

   @Override
   public void OnTreeGradationChanged(TreeData data) {
   }

   @Override
   public void OnTreeToDrop(DropData[] ddata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.applyDrops(ddata, true, false);
      }
   }

   @Override
   public void OnUsingItem(UseItemData[] udata) {
      GameFragment fragment = this.getGameFragment();
      if(fragment != null) {
         fragment.applyPermanentItems(udata);
      }
   }
}
