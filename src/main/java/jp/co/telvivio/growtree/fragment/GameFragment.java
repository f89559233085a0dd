/*
 * Hosts the game screen: it binds a GameView, feeds it the state that the game pushes in through
 * the public apply, update and on methods, and sends touches on sprites back to the activity
 * through GameStateListener. Dialogs are sequenced through shared fields. Trophies wait in
 * achieveDataList, one dialog waits in dialogTag and dialogBundle, and a stage 8 tutorial dialog
 * waits in the reserved pair, until onDialogResult or a restore method opens them. During tutorial
 * stages, TickTask timers are restarted on taps and dialog closes. Queued dialog state survives
 * recreation through onSaveInstanceState and onCreate, and is dropped when the fragment pauses
 * mid-tutorial.
 */
package jp.co.telvivio.growtree.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;

import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.core.AchieveData;
import jp.co.telvivio.growtree.core.AlbumData;
import jp.co.telvivio.growtree.core.AnimalData;
import jp.co.telvivio.growtree.core.DropData;
import jp.co.telvivio.growtree.core.GetAchieveData;
import jp.co.telvivio.growtree.core.GetAchieveDataNative;
import jp.co.telvivio.growtree.core.ItemData;
import jp.co.telvivio.growtree.core.NutsData;
import jp.co.telvivio.growtree.core.TreeAbilityData;
import jp.co.telvivio.growtree.core.TreeData;
import jp.co.telvivio.growtree.core.UseItemData;
import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.EndingDialog;
import jp.co.telvivio.growtree.dialog.IconMessageDialog;
import jp.co.telvivio.growtree.dialog.ResultTarget;
import jp.co.telvivio.growtree.dialog.TrophyDialog;
import jp.co.telvivio.growtree.dialog.TutorialDialog;
import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.game.EndEventListener;
import jp.co.telvivio.growtree.game.PreparedListener;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.glgame.OnTouchObjectListener;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.rollingzombie.MainActivity;
import jp.co.telvivio.rollingzombie.R;
import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.ui.ShareUtil;

public class GameFragment extends BaseInfoFragment implements ResultTarget {

	/**
	 * Also returned by getFragmentTag.
	 */
	public static String TAG = GameFragment.class.getName();

	/**
	 * Any fragment found under one of these tags counts as a visible dialog in isDialogShowing,
	 * which blocks the menu buttons and the trophy dialog.
	 */
	private static final String[] dialogTags = 
			new String[] {TutorialDialog.TAG, "TAG_MESSAGEDIALOG_PAUSEGAME",
			IconMessageDialog.TAG, TrophyDialog.TAG, "ENDINGDIALOG_TAG_ENDING1", 
			"ENDINGDIALOG_TAG_ENDING2"};
	
	private GameView gameView;
	
	private ImageButton promotionButton;
	/**
	 * Made visible again on every onResume.
	 */
	View loadingView;
	
	/**
	 * Set in onAttach only when the activity implements GameStateListener, cleared in onDetach;
	 * every use checks it for null first.
	 */
	GameStateListener callback;
	/**
	 * -1 outside the tutorial; values 1 to 5 turn on the 30 second idle timer and the tutorial
	 * flags of the trophy dialog. setGrowthStage stores only stages below 8, and the value returns
	 * to -1 when the tutorial dialog closes at stage 6 or above.
	 */
	int growthStage = -1;
	/**
	 * Each schedule call in this class is preceded by cancelTimer, so a new timer replaces any
	 * earlier one.
	 */
	Timer timer;
	/**
	 * Set by onPause during stages 1 to 6 and cleared in onResume; while true, onDialogResult
	 * ignores every result.
	 */
	private boolean paused;
	/**
	 * When true, the next tutorial close only clears this flag and neither notifies the callback
	 * nor ends the tutorial.
	 */
	boolean skipNextResult;
	/**
	 * When true, the next tutorial close replaces the 30 second timer with a single 180 second
	 * TickTask of kind 1.
	 */
	boolean longWaitPending;
	/**
	 * False from onPause onward; while false, showStageDialog stores the stage dialog as pending
	 * instead of showing it, and applyTreeAbilities always restarts the long timer.
	 */
	boolean active;
	/**
	 * Trophies waiting to be shown together in one TrophyDialog; calls append to it and it is set
	 * to null once shown.
	 */
	ArrayList achieveDataList;
	/**
	 * One dialog waiting to be rebuilt by restorePendingDialog, filled when the fragment is
	 * inactive or when a dialog returns result 5.
	 */
	private String dialogTag;
	private Bundle dialogBundle;
	/**
	 * Holds only the stage 8 tutorial dialog; it is opened when a trophy dialog closes outside the
	 * tutorial.
	 */
	private String reservedDialogTag;
	private Bundle reservedDialogBundle;
	/**
	 * Set when a menu button starts its fade; while true, no trophy or back-to-top dialog opens.
	 * Cleared in onResume.
	 */
	boolean menuOpen;
	
	private final View.OnClickListener promotionClickListener = new PromotionClickListener(this) ;
	
	/**
	 * Attached to the GameView in onResume and detached in onPause, so the prepared callback fires
	 * only while resumed.
	 */
	private final PreparedListener preparedListener = new GameFadeListener(this);

	private final EndEventListener endEventListener = new GameEventListener(this);

	private final OnTouchObjectListener touchObjectListener  = new GameTouchListener(this);

	public static GameFragment newInstance() {
		GameFragment fragment = new GameFragment();
		return fragment;
	}

	/**
	 * Dispatches on the sprite name. The album, trophy, shop and tree-select buttons act only when
	 * no tagged dialog is visible, and the level-up, animal and tree-select buttons reach the
	 * callback only when GameView maps the sprite to an index other than -1.
	 */
	void handleButtonClick(Sprite clickedObject) {
		String objectName = clickedObject.getName();
		if ("NAME_BUTTON_ALBUM".equals(objectName)) {
			if (!isDialogShowing(null)) {
				SoundManager.getInstance().play(4);
				menuOpen = true;
				// The screen opens from the listener once the fade starts, not here.
				gameView.setStartListenerAndFade(new OpenAlbumListener(this));
			}
		} else if ("NAME_BUTTON_TROPHY".equals(objectName)) {
			if (!isDialogShowing(null)) {
				SoundManager.getInstance().play(4);
				menuOpen = true;
				gameView.setStartListenerAndFade(new OpenTrophyListener(this));
			}
		} else if ("NAME_BUTTON_SHOP".equals(objectName)) {
			if (!isDialogShowing(null)) {
				SoundManager.getInstance().play(4);
				menuOpen = true;
				gameView.setStartListenerAndFade(new OpenShopListener(this));
			}
		} else if ("NAME_BUTTON_LEVELUP_NUTS".equals(objectName) || "NAME_BUTTON_LEVELUP_LEAF".equals(objectName)) {
			// Both level-up buttons share this branch; GameView tells which ability the sprite
			// belongs to.
			int type = gameView.getLevelTypeOf(clickedObject);
			if (type != -1 && callback != null) {
				SoundManager.getInstance().play(9);
				callback.onTreeAbilityRaised(this, type);
			}
		} else if ("NAME_ANIMAL".equals(objectName)) {
			int animalIndex = gameView.findAnimalIndex(clickedObject);
			if (animalIndex != -1 && callback != null) {
				callback.onAnimalBefriended(this, animalIndex);
			}
		} else if ("NAME_BUTTON_TREESELECT".equals(objectName)) {
			if (!isDialogShowing(null)) {
				SoundManager.getInstance().play(4);
				int type = gameView.getTreeSelectType(clickedObject);
				if (callback != null && type != -1) {
					callback.onTreeChosen(this, type);
				}
			}
		}
	}

	/**
	 * A touched drop item flies to its node. In stages 1 to 5, the 30 second TickTask is pushed
	 * back: a drop tapped 20 s after the previous tap moves the next tick to 30 s from now.
	 */
	void onTouchDown(Sprite sprite, float x, float y) {
		if (gameView.isDropItem(sprite)) {
//			input only when the sprite is handleable
			SoundManager.getInstance().play(11);
			int index = gameView.getDropItemSlot(sprite);
			gameView.flyFruitToNode(index);
			if (1 <= growthStage && growthStage < 6) {
				cancelTimer();
				timer = new Timer();
				timer.schedule(new TickTask(this, 0), 30000L);
			}
		}
	}

	/**
	 * Passes ignoreDialogs true, so trophies open even while the tutorial dialog is on screen.
	 */
	private void showPendingAchieves(boolean delayed) {
		showAchieveDialog(null, true, delayed);
	}

	/**
	 * Only the first required-nuts entry is used. An animal with a null or empty nuts array gets
	 * required type -1 and is not added. The friend flag is inverted before it is passed on.
	 */
	private void applyAnimals(AnimalData[] animals, boolean coming) {
		if (gameView != null) {
			for (int i = 0; i < animals.length; i++) {
				AnimalData animal = animals[i];
				NutsData[] nutsArray = (NutsData[]) animal.getNecessaryNutsDataArray();
				int requiredCount;
				int requiredType;
				if (nutsArray != null && nutsArray.length > 0) {
					requiredCount = nutsArray[0].getCount();
					requiredType = nutsArray[0].getType();
				} else {
					requiredCount = 0;
					requiredType = -1;
				}
				if (requiredType != -1) {
					gameView.addAnimal(animal.getPositionId(), 
							animal.getType(), requiredType, requiredCount, !animal.getHasBecomeFriend(), coming);
				}			
			}
		}
	}


	/**
	 * Returns true when any tag in dialogTags has a fragment other than the given dialog. Passing
	 * the dialog that is reporting its own result keeps it from counting; null makes every found
	 * fragment count.
	 */
	boolean isDialogShowing(BaseDialogFragment dialog) {
		boolean showing = false;
		FragmentManager fm = getFragmentManager();
		for (int i = 0; i < dialogTags.length; i++) {
			Fragment fragment = fm.findFragmentByTag(dialogTags[i]);
			if (fragment != null && (dialog == null ||
					!fragment.equals(dialog))) {
				showing = true;
				break;
			}
		}
		return showing;
	}

	boolean showAchieveDialog(BaseDialogFragment dialog, boolean delayed) {
		return showAchieveDialog(dialog, false, delayed);
	}

	/**
	 * Shows the whole queue in one TrophyDialog when it is non-empty, no menu is open, and either
	 * ignoreDialogs is set or no other dialog is visible. It returns whether the dialog was shown;
	 * otherwise the queue stays for a later call.
	 */
	private boolean showAchieveDialog(BaseDialogFragment dialog, boolean ignoreDialogs, boolean delayed) {
		boolean dialogShowing = false;
		if (achieveDataList != null && achieveDataList.size() != 0 
				&& !menuOpen
				&& (ignoreDialogs || !isDialogShowing(dialog))) {
			SoundManager.getInstance().play(5);

			// During stages 1 to 5 both tutorial flags of the trophy dialog are true.
			boolean inTutorial = (1 <= growthStage 
					&& growthStage < 6);
			TrophyDialog.newInstance(achieveDataList, inTutorial, inTutorial, true)
				.showWithTarget(getFragmentManager(), TrophyDialog.TAG, this, 0);
			// Running the transaction now makes the new dialog visible to the next isDialogShowing
			// check by tag.
			getFragmentManager().executePendingTransactions();
//			flush
			achieveDataList = null;
			dialogShowing = true;
		}
		return dialogShowing;
	}

	/**
	 * Handles a drag the same way as a tap, so sliding across drop items collects each one and
	 * restarts the same idle timer.
	 */
	final void onTouchMove(Sprite sprite, float x, float y) {
		if (gameView.isDropItem(sprite)) {
//			input only when the sprite is handleable
			SoundManager.getInstance().play(11);
			int index = gameView.getDropItemSlot(sprite);
			gameView.flyFruitToNode(index);
			if (1 <= growthStage && growthStage < 6) {
				cancelTimer();
				timer = new Timer();
				timer.schedule(new TickTask(this, 0), 30000L);
			}
		}
	}

	/**
	 * Picks the dialog layout from the number of node points. With one point the bottom offset is
	 * the ad height plus the view height minus y: ad 100, view 1000, y 700 gives 400. With two
	 * points it uses both x values and the first y; any other count gives the plain dialog.
	 */
	void showStageDialog(int stage) {
		if (gameView != null) {
			// A stage before the fragment is active is only stored as the pending dialog, to be
			// opened by restorePendingDialog.
			if (!active) {
				dialogBundle = TutorialDialog.createArguments(stage);
				dialogTag = TutorialDialog.TAG;
			} else {
				// The sound plays only for stages 2 to 7.
				if (1 < stage && stage < 8) {
					SoundManager.getInstance().play(4);
				}
				Point[] points = gameView.getNodePoints(stage);
				TutorialDialog dialog;
				if (points != null && points.length == 1) {
					ViewGroup adContainer = getAdContainer();
					int margin = (adContainer != null? adContainer.getHeight(): 0);
					if (stage == 8) {
						// kept until the reserved dialog is opened later
						reservedDialogBundle = TutorialDialog.createArguments(stage, false, points[0].x, 0,
								margin + gameView.getHeight() - points[0].y);
						reservedDialogTag = TutorialDialog.TAG;
						return;
					} else {
						dialog = TutorialDialog.newInstance(stage, false, points[0].x, 0,
								margin + gameView.getHeight() - points[0].y);
					}
				} else if (points != null && points.length == 2) {
					dialog = TutorialDialog.newInstance(stage, true, points[0].x, 
							points[1].x, points[0].y);
				} else {
					dialog = TutorialDialog.newInstance(stage);
				}
				dialog.showWithTarget(getFragmentManager(), TutorialDialog.TAG, this, 0);
				getFragmentManager().executePendingTransactions();
			}
		}
	}


	/**
	 * Binds the GameView only once per view. onDestroyView clears it, so the next onViewCreated
	 * binds the new view and its listeners again.
	 */
	private void initGameView() {
		if (gameView == null) {
			View view = getView();
			if (view != null) {
				gameView = (GameView) view.findViewById(R.id.gameView);
				gameView.setDebugMode(false);
				gameView.setOnTouchObjectListener(touchObjectListener);
				gameView.setOnEndEventListener(endEventListener);
			}
		}
	}

	private void layoutAdButton() {
		View view = getView();
		if (view != null) {
			View adView = view.findViewById(R.id.iconAdView);
			if (adView != null && promotionButton != null) {
				Point size = new Point();
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				// getSize needs API 13; older releases read the width and height from
				// DisplayMetrics.
				if (Build.VERSION_CODES.HONEYCOMB_MR2 <= Build.VERSION.SDK_INT) {
					display.getSize(size);
				} else {
					DisplayMetrics metric = new DisplayMetrics();
					display.getMetrics(metric);
					size.x = metric.widthPixels;
					size.y = metric.heightPixels;
				}
				// adTop and the grid height are each half of scaleBy640(size.x, 200). If that
				// gives 300 and scaleBy640(size.x, 4) gives 6, then gridAreaTop = 150 + 6 + 150
				// = 306 and the ad view goes at 312. Margins are rounded up.
				float adTop = 0.0F + LayoutUtils.scaleBy640(size.x, 200.0F) * 100.0F / 200.0F;
				float gridAreaTop = LayoutUtils.scaleBy640(size.x, 200.0F) * 50.0F / 200.0F * 2.0F
						+ LayoutUtils.scaleBy640(size.x, 4.0F) + adTop;

				RelativeLayout.LayoutParams promotionLayout = 
						(RelativeLayout.LayoutParams) promotionButton.getLayoutParams();
				// The promotion button starts at the grid area top, and the ad view sits a further
				// scaled 4 units below it.
				promotionLayout.topMargin = (int) Math.ceil(gridAreaTop);
				promotionLayout.leftMargin = 0;
					
				promotionButton.setLayoutParams(promotionLayout);

				RelativeLayout.LayoutParams adViewLayout = 
						(RelativeLayout.LayoutParams) adView.getLayoutParams();
				adViewLayout.leftMargin = 0;
				adViewLayout.topMargin = (int) Math.ceil(LayoutUtils.scaleBy640(size.x, 4.0F) + gridAreaTop);
				adView.setLayoutParams(adViewLayout);
			}
		}
	}

	/**
	 * A cancelled Timer cannot take new tasks, so the field is cleared and each caller builds a
	 * fresh Timer before scheduling.
	 */
	final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Opened after the first ending dialog closes with result 2.
	 */
	private void showUnlimitedDialog() {
		IconMessageDialog.newInstance(R.drawable.friend_icon000, 
				getResources().getString(R.string.IDS_LBL_UNLIMITED_TREELEVEL), false, false, true)
		    .showWithTarget(getFragmentManager(), IconMessageDialog.TAG, this, 0);
	}

	/**
	 * Rebuilds the pending dialog from its bundle by tag; an unknown tag opens nothing. The
	 * pending pair is cleared either way, so each stored dialog opens at most once, and the method
	 * returns whether one opened.
	 */
	final boolean restorePendingDialog() {
		boolean opened = false;
		if (dialogTag != null && dialogBundle != null) {
			BaseDialogFragment dialogFragment = null;
			if (dialogTag.equals(IconMessageDialog.TAG)) {
				dialogFragment = IconMessageDialog.newInstance(dialogBundle);
			} else if (dialogTag.equals(TrophyDialog.TAG)) {
				dialogFragment = TrophyDialog.newInstance(dialogBundle);
			} else if (dialogTag.equals(TutorialDialog.TAG)) {
				SoundManager.getInstance().play(4);
				dialogFragment = TutorialDialog.newInstance(dialogBundle);
			}
			if (dialogFragment != null) {
				dialogFragment.showWithTarget(getFragmentManager(), dialogTag, this, 0);
				getFragmentManager().executePendingTransactions();
				opened = true;
			}
		}
		dialogTag = null;
		dialogBundle = null;
		return opened;
	}

	/**
	 * Only a tutorial dialog can be reserved; the reserved pair is cleared whether or not it
	 * opened.
	 */
	private boolean restoreReservedDialog() {
		boolean opened = false;
		if (reservedDialogTag != null && reservedDialogBundle != null) {
			BaseDialogFragment dialogFragment = null;
			if (reservedDialogTag.equals(TutorialDialog.TAG)) {
				SoundManager.getInstance().play(4);
				dialogFragment = TutorialDialog.newInstance(reservedDialogBundle);
			}
			if (dialogFragment != null) {
				dialogFragment.showWithTarget(getFragmentManager(), reservedDialogTag, this, 0);
				getFragmentManager().executePendingTransactions();
				opened = true;
			}
		}
		reservedDialogTag = null;
		reservedDialogBundle = null;
		return opened;
	}
	
	@Override
	public String getFragmentTag() {
		return TAG;
	}

	public void setDPoint(int dpoint) {
		if (gameView != null) {
			gameView.setDPointText(dpoint);
		}
	}

	/**
	 * Caps the displayed value: 1,234,567 shows as 999,999. The first time the cap is reached, a
	 * pointMax event is sent and a flag is stored, so the event goes out once.
	 */
	public void setCoins(long coins, boolean withAnim) {
		if (999999 < coins) {
			coins = 999999;
		}
		if (999999 <= coins && !GamePrefs.isPointMaxSent()) {
			EasyTracker.getTracker().sendEvent(ViewNames.mainViewName, ViewNames.pointMax, "", 0L);
			EasyTracker.getInstance().dispatch();
			GamePrefs.setPointMaxSent();
		}
		if (gameView != null) {
			gameView.setPointText((int) coins, withAnim);
		}
	}

	/**
	 * Results are dropped while paused. Result 5 stores the dialog for later rebuilding. A closed
	 * trophy or message dialog hands over to the next queued dialog, and a closed tutorial dialog
	 * drives the idle timers and the tutorial's end.
	 */
	@Override
	public void onDialogResult(BaseDialogFragment sender, String tag, Bundle bundle,
			int result, Object value) {
		if (tag != null && !paused) {
			if (tag.equals(TrophyDialog.TAG)) {
				if (result == 5) {
					if (value instanceof Bundle) {
						dialogBundle = (Bundle) value;
						dialogTag = tag;
					}
				} else if (result == 4) {
					if (value instanceof String) {
						String text = (String) value;
						ShareUtil.shareText(getActivity(), 
								getResources().getString(R.string.dialog_title_share), text, -1);
					}
				} else if (result == 1 
						|| result == -1) {
					// For stages 1 and above, the current stage's tutorial dialog opens again
					// after the trophies. Otherwise the reserved dialog comes first, and trophies
					// open only if nothing was reserved.
					if (1 <= growthStage) {
						SoundManager.getInstance().play(4);
						TutorialDialog.newInstance(growthStage)
						.showWithTarget(getFragmentManager(), TutorialDialog.TAG, this, 0);
					} else {
						if (!restoreReservedDialog()) {
							showAchieveDialog(sender, true);
						}
					}
				}
			} else if (tag.equals(IconMessageDialog.TAG)) {
				if (result == 5) {
					if (value instanceof Bundle) {
						dialogBundle = (Bundle) value;
						dialogTag = tag;
					}
				} else if (result == 1
						|| result == -2
						|| result == -1) {
					// Passing sender keeps the closing message dialog from blocking the queued
					// trophies.
					showAchieveDialog(sender, true);
					if (result != 1) {
						sender.dismiss();
					}
				}
			} else if (tag.equals("TAG_MESSAGEDIALOG_PAUSEGAME")) {
				// Result -1 leaves the game screen by popping the back stack.
				if(result == -1)
				{
					sender.dismiss();
					getFragmentManager().popBackStack();
				}

				if(result == -2)
				{
					sender.dismiss();
					showAchieveDialog(sender, true);
				}
				
				if(result == 1)
				{
					showAchieveDialog(sender, true);
				}
			} else if (tag.equals(TutorialDialog.TAG)) {
				// Result 2 first restarts the 30 second timer in stages 1 to 5; the flags below
				// then decide whether the tutorial moves on.
				if (result == 2) {
					if (1 <= growthStage && growthStage < 6) {
						cancelTimer();
						timer = new Timer();
						timer.schedule(new TickTask(this, 0), 30000L);
					}
					if (skipNextResult) {
						skipNextResult = false;
					} else if (longWaitPending) {
						longWaitPending = false;
						cancelTimer();
						timer = new Timer();
						timer.schedule(new TickTask(this, 1), 180000L);
					} else {
						if (callback != null) {
							callback.onTutorialClosed(this, growthStage);
						}
						// From stage 6 upward, closing the tutorial ends it: header buttons come
						// back, the end is persisted, and the stage resets to -1.
						if (6 <= growthStage) {
							gameView.setHeaderButtonEnabled(true);
							GamePrefs.setTutorialEnded();
							growthStage = -1;
						}
					}
				}
			} else if (tag.equals("ENDINGDIALOG_TAG_ENDING1")) {
				if (result == 2) {
					showUnlimitedDialog();
				}
			} else if (tag.equals("ENDINGDIALOG_TAG_ENDING2")) {
				if (result == 2) {
					showAchieveDialog(sender, true);
				}
			}
		}
	}

	/**
	 * The analytics event goes out only for the first capture, when the album count is 1.
	 */
	public void onAlbumAnimalGet(AnimalData animalData, AlbumData albumData) {
		SoundManager.getInstance().play(6);
		if (albumData.getCount() == 1) {
			int type = animalData.getType();
			String name = String.format(ViewNames.getAnimalFormat, type);
			EasyTracker.getTracker().sendEvent(ViewNames.mainViewName, name, "", 0L);	
			EasyTracker.getInstance().dispatch();
		}
		if (gameView != null) {
			gameView.removeAnimal(animalData.getPositionId(), false, true);
		}
	}

	/**
	 * Unlocks the new tree's select button and announces it with the fruit icon and the name of
	 * the animal that brought it.
	 */
	public void onNewTreeFound(TreeData treeData, AnimalData animalData) {
		if (gameView != null) {
			String name = String.format(ViewNames.releaseTreeFormat, treeData.getType());
			EasyTracker.getTracker().sendEvent(ViewNames.mainViewName, name, "", 0L);
			EasyTracker.getInstance().dispatch();
			gameView.setTreeSelectState(treeData.getType(), true, true);
			IconMessageDialog.newInstance(ResourceUtils
					.getFruitDrawableId(getActivity(), treeData.getType()), String.format(getResources()
							.getString(R.string.IDS_LBL_FIND_NEWTREE),
							ResourceUtils.getAnimalName(getActivity(), animalData.getType())), false, false, true)
							.showWithTarget(getFragmentManager(), IconMessageDialog.TAG, this, 0);
			getFragmentManager().executePendingTransactions();
		}
	}

	/**
	 * Replaces every animal; refreshAnimalsInTree adds animals without removing the ones already
	 * shown.
	 */
	public void resumeAnimals(AnimalData[] resumedAnimals) {
		if (gameView != null) {
			DebugLog.logDebug(GameFragment.class.getSimpleName(), String.format("onResumeAnimals"));
			gameView.removeAllAnimals();
			applyAnimals(resumedAnimals, false);
		}
	}

	/**
	 * Empties drop slots 0 to 49 before applying, so drops not in the array disappear; the new
	 * ones are added with ignoreStatus false and coming true.
	 */
	public void clearAndApplyDrops(DropData[] drops) {
		if (gameView != null) {
			for (int i = 0; i < 50; i++) {
				gameView.removeDropItem(i);
			}
			applyDrops(drops, false, true);
		}
	}

	public void applyDrops(DropData[] drops, boolean ignoreStatus,
			boolean coming) {
		if (gameView != null) {
			for (int i = 0; i < drops.length; i++) {
				DropData drop = drops[i];
				gameView.addDropItem(drop.getPositionId(), drop.getTreeType(),
						drop.getType(), ignoreStatus, coming);
			}
		}
	}

	/**
	 * Analytics events are sent even without a view. The queue grows across calls until it is
	 * shown, and during stages 1 to 5 it opens over other dialogs.
	 */
	public void onAchievesReceived(GetAchieveData[] achieves) {
		for (int i = 0; i < achieves.length; i++) {
			AchieveData achieveData = (AchieveData) achieves[i].getAchieveData();
			String name = String.format(ViewNames.getTrophyFormat, achieveData.getType());
			EasyTracker.getTracker().sendEvent(ViewNames.mainViewName, name, "", 0L);
		}
		EasyTracker.getInstance().dispatch();
		if (gameView != null) {
			if (achieveDataList == null) {
				achieveDataList = new ArrayList();
			}
			for (int i = 0; i < achieves.length; i++) {
				GetAchieveData achieve = achieves[i];
				GetAchieveDataNative nativeAchieve = 
						new GetAchieveDataNative(achieve);
				achieveDataList.add(nativeAchieve);
			}
			if (1 <= growthStage && growthStage < 6) {
				showPendingAchieves(true);
			} else {
				// Outside the tutorial, trophies wait if another dialog is visible and open when
				// that dialog reports its close.
				showAchieveDialog(null, true);
			}
		}
	}

	/**
	 * Sets counts for tree types 1 to 5, using 0 for any type absent from the array: an array with
	 * types 2 and 4 resets types 1, 3 and 5 to 0.
	 */
	public void applyNuts(NutsData[] nuts) {
		if (gameView != null) {
			for (int i = 1; i <= 5; i++) {
				boolean missing = true;
				for (int j = 0; j < nuts.length; j++) {
					NutsData nutsData = nuts[j];
					if (nutsData.getType() == i) {
						int count = nutsData.getCount();
						gameView.setTreeSelectCount(i, count, false);
						missing = false;
						break;
					}
				}
				if (missing) {
					gameView.setTreeSelectCount(i, 0, false);
				}
			}
		}
	}

	/**
	 * Schedules the 180 second TickTask only when every ability can level up and the fragment is
	 * inactive or a shown level or level-up state differs; an empty array counts as all enabled.
	 * The view is compared before setTreeAbility overwrites it.
	 */
	public void applyTreeAbilities(TreeAbilityData[] abilities) {
		if (gameView != null) {
			boolean valueNotEqual = false;
			boolean levelUpStateNotEqual = false;
			boolean levelUpEnabledAll = true;
			for (int i = 0; i < abilities.length; i++) {
				TreeAbilityData ability = abilities[i];
				int treeType = ability.getType();
				int treeLevel = ability.getLevel();
				boolean treeLevelUpEnabled = ability.getLevelUpEnabled();
				if (!treeLevelUpEnabled) {
					levelUpEnabledAll = false;
				}
				if (!GamePrefs.isSecondTreeReleased()) {
					if (active && gameView.getTreeAbilityLevel(treeType) != treeLevel) {
						valueNotEqual = true;
					}
					if (active && gameView.isTreeAbilityLevelUpEnabled(treeType) != treeLevelUpEnabled) {
						levelUpStateNotEqual = true;
					}
				}
				gameView.setTreeAbility(treeType, treeLevel, (int) ability.getNecessaryEx(), ability.getLevelUpEnabled());
			}
			if (levelUpEnabledAll) {
				if (!active || valueNotEqual || levelUpStateNotEqual) {
					cancelTimer();
					timer = new Timer();
					timer.schedule(new TickTask(this, 1), 180000L);
				}
			} else if (GamePrefs.isTutorialEnded()) {
				cancelTimer();
			}			
		}
	}

	/**
	 * Rebuilds the tree selectors from the array, sends one analytics event for each new multiple
	 * of ten reached, then switches the tree type.
	 */
	public void applyTrees(TreeData[] trees, int growingType, int placingType) {
		if (gameView != null) {
			for (int i = 1; i <= 5; i++) {
				gameView.setTreeSelectState(i, false, false);
			}
			if (trees.length > 1) {
				GamePrefs.setSecondTreeReleased();
			}
			boolean sent = false;
			for (int i = 0; i < trees.length; i++) {
				TreeData tree = trees[i];
				int treeType = tree.getType();
				gameView.setTreeSelectState(treeType, true, true);
				if (treeType == placingType) {
					gameView.setTreeSelectState(treeType, false, true);
					gameView.setNutsLevelUpButtonTreeType(placingType);
				}
				TreeAbilityData[] abilities = (TreeAbilityData[]) tree
						.getAbilityDataArray();
				for (int j = 0; j < abilities.length; j++) {
					TreeAbilityData ability = abilities[j];
					int abilityType = ability.getType();
					if (abilityType == 1
							|| abilityType == 3) {
						int level = ability.getLevel();
						int sentLevel;
						if (abilityType == 1) {
							sentLevel = GamePrefs.getTreeLevelUpSent(treeType);
						} else {
							sentLevel = GamePrefs.getFruitLevelUpSent(treeType);
						}
						// A stored level of 23 and a level of 47 give 20 and 40, so events go out
						// for 30 and 40, and 40 is stored. A negative stored level such as -1
						// gives -10, so the loop starts at 0, which the check below skips.
						int minLevel = 10 * (int) Math
								.floor(((float) sentLevel) / 10);
						int maxLevel = 10 * (int) Math
								.floor(((float) level) / 10);
						boolean valueSent = false;
						// one event for each new multiple of ten reached
						for (int k = minLevel + 10; k <= maxLevel; k += 10) {
							if (k != 0) {
								String name;
								if (abilityType == 1) {
									name = String.format(ViewNames.treeTypeTreeLvFormat, treeType, k);
								} else {
									name = String.format(ViewNames.treeTypeFruitLvFormat, treeType, k);
								}
								EasyTracker.getTracker().sendEvent(ViewNames.mainViewName, name, "", 0L);
								valueSent = true;
								sent = true;
							}
						}
						if (valueSent) {
							if (abilityType == 1) {
								GamePrefs.setTreeLevelUpSent(treeType, maxLevel);
							} else {
								GamePrefs.setFruitLevelUpSent(treeType, maxLevel);
							}
						}
					}
				}
			}
			if (sent) {
				EasyTracker.getInstance().dispatch();
			}
			// Drop items in slots 0 to 49 are discarded before the tree type changes from the growing
			// to the placing type.
			for (int i = 0; i < 50; i++) {
				gameView.discardDropItem(i);
			}
			gameView.changeTreeType(growingType, placingType);
		}
	}

	/**
	 * Resets the crop layer first, so only the listed items stay active; updateUseItems turns off
	 * ended items without a reset.
	 */
	public void applyUseItems(UseItemData[] useItems) {
		if (gameView != null) {
			gameView.resetCropLayer();
			for (int i = 0; i < useItems.length; i++) {
				UseItemData useItem = useItems[i];
				ItemData item = (ItemData) useItem.getItemData();
				long startTime = useItem.getElapsedTime();
				long periodTime = useItem.getSumEffectTime();
				gameView.setFruitState(item.getType(), true, startTime,
						periodTime);
			}
			gameView.updateCropLayer();
		}
	}

	/**
	 * Stages 6 and below disable the header buttons. Stage 8 is not stored, so the earlier stage
	 * stays: if that stage was 6, no dialog opens. Stage 6 itself never opens a stage dialog.
	 */
	public void setGrowthStage(int stage) {
		if (gameView != null) {
			cancelTimer();
			if (stage <= 6) {
				gameView.setHeaderButtonEnabled(false);
			}
			if (stage < 8) {
				growthStage = stage;
			}
			if (growthStage != 6) {
				showStageDialog(stage);
			}
		}
	}

	public void onComingAnimals(AnimalData[] animals) {
		if (gameView != null) {
			DebugLog.logDebug(GameFragment.class.getSimpleName(), String.format("onComingAnimalList"));
			applyAnimals(animals, true);
		}
	}

	public void updateNuts(NutsData[] updateNuts) {
		if (gameView != null) {
			for (int i = 0; i < updateNuts.length; i++) {
				NutsData nuts = updateNuts[i];
				gameView.setTreeSelectCount(nuts.getType(), nuts.getCount(), true);
			}
		}
	}

	public void updateUseItems(UseItemData[] endOfEffectUseItems) {
		if (gameView != null) {
			for (int i = 0; i < endOfEffectUseItems.length; i++) {
				UseItemData useItem = endOfEffectUseItems[i];
				ItemData item = (ItemData) useItem.getItemData();
				gameView.setFruitState(item.getType(), false, 0, 0);
			}
			gameView.updateCropLayer();

		}
	}

	/**
	 * Returns null before the view exists or when the id is not a ViewGroup.
	 */
	protected ViewGroup getAdContainer() {
		View rootView = getView();
		if (rootView != null) {
			View adContainer = rootView.findViewById(R.id.adContainer);
			if (adContainer != null && adContainer instanceof ViewGroup) {
				return (ViewGroup) adContainer;
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * Ending 1 logs 25 and uses the first ending tag, ending 2 logs 30 and the second;
	 * onDialogResult handles each tag differently.
	 */
	public void showEndingDialog(int endingType) {
		if (gameView != null) {
			String tag = null;
			String name = null;
			if (endingType == 1) {
				name = String.format(ViewNames.endingFormat, 25);
				tag = "ENDINGDIALOG_TAG_ENDING1";
			} else if (endingType == 2) {
				name = String.format(ViewNames.endingFormat, 30);
				tag = "ENDINGDIALOG_TAG_ENDING2";
			}
			if (name != null) {
				EasyTracker.getTracker().sendEvent(ViewNames.mainViewName, name, "", 0L);
				EasyTracker.getInstance().dispatch();
			}
			if (endingType != 0) {
				SoundManager.getInstance().play(1);
				EndingDialog.newInstance(endingType)
						.showWithTarget(getFragmentManager(), tag, this, 0);
				getFragmentManager().executePendingTransactions();
			}
		}
	}


	public void onGoAwayAnimals(AnimalData[] goAwayAnimals) {
		if (gameView != null) {
			DebugLog.logDebug(GameFragment.class.getSimpleName(), String.format("onGoAwayAnimals"));
			for (int i = 0; i < goAwayAnimals.length; i++) {
				AnimalData animal = goAwayAnimals[i];
				gameView.removeAnimal(animal.getPositionId(), true, false);
			}
		}
	}

	/**
	 * Only items with purchase limit -1 are turned on, and the crop layer is neither reset nor
	 * updated here.
	 */
	public void applyPermanentItems(UseItemData[] usePermanentItems) {
		if (gameView != null) {
			for (int i = 0; i < usePermanentItems.length; i++) {
				UseItemData useItem = usePermanentItems[i];
				ItemData item = (ItemData) useItem.getItemData();
				if (item.getPurchaseLimit() == -1) {
					long startTime = useItem.getElapsedTime();
					long periodTime = useItem.getSumEffectTime();
					gameView.setFruitState(item.getType(), true, startTime,
							periodTime);
				}
			}
		}
	}

	public void refreshAnimalsInTree(AnimalData[] animalsInTree) {
		if (gameView != null) {
			DebugLog.logDebug(GameFragment.class.getSimpleName(), String.format("onAnimalsInTreeChanged"));
			applyAnimals(animalsInTree, false);
		}
	}
	
	/**
	 * Uses the pause-game tag, so onDialogResult treats -1 as leaving the screen.
	 */
	public void showBackToTopDialog(){
		if(!menuOpen){
		    IconMessageDialog.newInstance(0, 
		    		getResources().getString(R.string.dialog_message_backtop),
		    		true, true, true)
			    .showWithTarget(getFragmentManager(), "TAG_MESSAGEDIALOG_PAUSEGAME", this, 0);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callback = (GameStateListener) activity;
		} catch (ClassCastException e) {
			// the activity does not listen to game state changes
		}
	}

	/**
	 * Restores the five fields written by onSaveInstanceState; the queue is kept only when it
	 * comes back as an ArrayList.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			dialogTag = savedInstanceState.getString("KEY_BUNDLE_DIALOG_TAG");
			dialogBundle = savedInstanceState.getBundle("KEY_BUNDLE_DIALOG_BUNDLE");
			reservedDialogTag = savedInstanceState.getString("KEY_BUNDLE_DIALOG_RESERVED_TAG");
			reservedDialogBundle = savedInstanceState.getBundle("KEY_BUNDLE_DIALOG_RESERVED_BUNDLE");
			Serializable serializedList = savedInstanceState.getSerializable("KEY_BUNDLE_ACHIEVEDATA");
			if (serializedList != null && serializedList instanceof ArrayList) {
				achieveDataList = (ArrayList) serializedList;
			} else {
				achieveDataList = null;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_game, container, false);
	}

	/**
	 * With gameView null, every public method's null check makes it do nothing until a new view is
	 * bound.
	 */
	@Override
	public void onDestroyView() {
		gameView = null;
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		callback = null;
		super.onDetach();
	}

	/**
	 * In stages 1 to 6 the game is destroyed and all queued and pending dialogs are dropped, and
	 * paused blocks late dialog results; outside those stages the game only pauses. The timer
	 * stops in both cases.
	 */
	@Override
	public void onPause() {
		if (gameView != null) {
			gameView.onPause();
			gameView.setOnPreparedListener(null);
		}
		active = false;
		Activity activity = getActivity();
		if (activity != null && activity instanceof MainActivity) {
			if (1 <= growthStage
					&& growthStage <= 6) {
				paused = true;
				achieveDataList = null;
				dialogTag = null;
				dialogBundle = null;
				reservedDialogTag = null;
				reservedDialogBundle = null;
				((MainActivity) activity).destroyGame();
			} else {
				((MainActivity) activity).pauseGame();
			}
		}
		cancelTimer();
		super.onPause();
	}

	/**
	 * Clears menuOpen, because returning here means any menu screen has closed, and reattaches the
	 * prepared listener before resuming the view.
	 */
	@Override
	public void onResume() {
		super.onResume();
		menuOpen = false;
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		if (gameView != null) {
			gameView.setOnPreparedListener(preparedListener);
			gameView.onResume();
		}
		paused = false;
		if (promotionButton != null) {
			boolean first = AMoAdSdk.isFirstOnToday(getActivity());
			promotionButton.setImageResource(
					first? R.drawable.ui_killingtime_btn_new: R.drawable.ui_killingtime_btn);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("KEY_BUNDLE_ACHIEVEDATA", achieveDataList);
		outState.putString("KEY_BUNDLE_DIALOG_TAG", dialogTag);
		outState.putBundle("KEY_BUNDLE_DIALOG_BUNDLE", dialogBundle);
		outState.putString("KEY_BUNDLE_DIALOG_RESERVED_TAG", reservedDialogTag);
		outState.putBundle("KEY_BUNDLE_DIALOG_RESERVED_BUNDLE", reservedDialogBundle);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getTracker().sendView(ViewNames.mainViewName);
		EasyTracker.getInstance().dispatch();
	}

	/**
	 * Layout runs before the GameView is bound; the promotion button must exist in the layout,
	 * since its click listener is set without a null check.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LayoutUtil.setMotionEventSplitting(view, false);
		loadingView = view.findViewById(R.id.loadingView);
		promotionButton = (ImageButton) view.findViewById(R.id.appliPromotionBtn);
		promotionButton.setOnClickListener(promotionClickListener);
		layoutAdButton();
		initGameView();
	}
}
