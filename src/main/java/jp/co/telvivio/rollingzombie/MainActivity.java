/*
 * Hosts the fragments and owns the native GrowTreeInterface engine, the billing manager and a
 * one-second tick timer. Fragment callbacks, purchases and rewards all lead to engine calls such
 * as AddDPoint, UpdateGame and Pause, and most of these entry points check growTree for null
 * first. initGrowTree creates the engine in onCreate, in onResume or when the GameFragment
 * resumes. The engine is ticked while the GameFragment is resumed, paused in onPause, and
 * terminated in onDestroy or destroyGame. Points that were bought but not yet announced are shown
 * in a dialog from onPostResume.
 */
package jp.co.telvivio.rollingzombie;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.amoad.amoadsdk.AMoAdSdk;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.IOException;

import jp.co.telvivio.ui.AssetUtil;
import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.ui.RepeatTimer;
import jp.co.telvivio.growtree.core.GrowTreeInterface;
import jp.co.telvivio.growtree.core.TNKDef;
import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.dialog.ProgressDialogFragment;
import jp.co.telvivio.growtree.fragment.AddonFragment;
import jp.co.telvivio.growtree.fragment.AlbumFragment;
import jp.co.telvivio.growtree.fragment.BaseFragment;
import jp.co.telvivio.growtree.fragment.FragmentListener;
import jp.co.telvivio.growtree.fragment.GameFragment;
import jp.co.telvivio.growtree.fragment.GameStateListener;
import jp.co.telvivio.growtree.fragment.InputCodeFragment;
import jp.co.telvivio.growtree.fragment.ItemSelectListener;
import jp.co.telvivio.growtree.fragment.PresentListener;
import jp.co.telvivio.growtree.fragment.PresentReceiveListener;
import jp.co.telvivio.growtree.fragment.ReceivePresentFragment;
import jp.co.telvivio.growtree.fragment.ShopFragment;
import jp.co.telvivio.growtree.fragment.TopFragment;
import jp.co.telvivio.growtree.fragment.TrophyFragment;
import jp.co.telvivio.growtree.network.BillingListener;
import jp.co.telvivio.growtree.network.BillingManager;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.InviteCodeFetcher;
import jp.co.telvivio.growtree.network.InviteCodeListener;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rewardcheck.ResultListener;
import jp.co.telvivio.rewardcheck.RewardCheck;

public class MainActivity extends FragmentActivity
                    implements PresentListener, PresentReceiveListener, 
                    	ItemSelectListener, FragmentListener, GameStateListener {
    
	static {
		// Loads the native library when the class is initialised; if the library cannot be found,
		// UnsatisfiedLinkError is thrown and the activity cannot be used.
		System.loadLibrary("GrowTreeCoreLib");
	}
	
    /**
     * Null before initGrowTree and after destroyGame; package-private so the listener and task
     * classes can reach it.
     */
    GrowTreeInterface growTree;
    /**
     * Main-looper handler set in onCreate; the listeners post work to it and skip posting while it
     * is null.
     */
    Handler handler;
    private BillingManager billingManager;
    /**
     * Shown by checkFriendCode and dismissed and cleared by FriendCodeListener.
     */
    ProgressDialogFragment friendCodeDialog;
    /**
     * Created when the GameFragment resumes and set to null when it pauses.
     */
    private RepeatTimer timer;
    
    /**
     * Formats the point count into IDS_MSG_REWARD_GET_POINT; any exception while building or
     * showing the dialog is swallowed, and then no dialog appears.
     */
    void showRewardDialog(int point)
    {
    	try {
	    	MessageDialog dialog = MessageDialog.newInstance(
	    			String.format(
	    					getResources().getString(
	    							R.string.IDS_MSG_REWARD_GET_POINT),
	    					point));
	    	dialog.show(getSupportFragmentManager(),
	    	        MessageDialog.TAG);
    	}
    	catch (Exception ex) {
    		
    	}
    }
    
    /**
     * Integer division drops the milliseconds, so 12345 ms gives 12.
     */
    final long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
    
	final void checkPurchasedItems() {
		// 購入通知が必要かチェック
		if (GamePrefs.getUnshownPurchaseDp() > 0) {
			// ポップアップを生成
			int dp = GamePrefs.getUnshownPurchaseDp();
			
	    	try {
		    	MessageDialog dialog = MessageDialog.newInstance(
		    			String.format(
		    					getResources().getString(
		    							R.string.IDS_MSG_PURCHASED), dp));
		    	dialog.show(getSupportFragmentManager(),
		    	        MessageDialog.TAG);
		    	
		    	// Reset only after show returns, so if building or showing throws, the amount
		    	// stays stored and is offered again on the next call.
		    	GamePrefs.setUnshownPurchaseDp(0);
	    	}
	    	catch (Exception ex) {
	    		
	    	}
	    	
			// The add-on fragment's busy state is cleared whether or not the dialog appeared.
			BaseFragment fragment = BaseFragment.findByTag(
					getSupportFragmentManager(), AddonFragment.TAG);
			if (fragment != null && fragment instanceof AddonFragment) {
				((AddonFragment) fragment).clearBusy();
			}
		}
	}
	
    /**
     * Does nothing if an engine already exists. Otherwise it creates the engine, makes sure the
     * files directory exists, writes the concatenated "rule" assets to .rule there, and calls Init
     * with the directory before setting the callback and loading user data. If the concatenation
     * fails, the error is only printed and Init still runs.
     */
    private void initGrowTree() {
        if (growTree == null) {
            growTree = new GrowTreeInterface();
            
            File filesDir = getFilesDir();
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            
            File ruleFile = new File(filesDir.getAbsolutePath(), ".rule");
            try {
				AssetUtil.concatAssets(getResources(), "rule", ruleFile.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
            
            growTree.Init(filesDir.getAbsolutePath());
            growTree.SetCallback(new NativeCallbackBridge(this));
            
            growTree.SetPathOfSaveData(getFilesDir().getAbsolutePath());
            growTree.LoadUserData();
            
        }
    }
    
    private final InviteCodeListener friendCodeListener = 
    		new FriendCodeListener(this);
    
    /**
     * Runs only while no user id is stored. It shows a progress dialog, makes the show take effect
     * at once, then starts the invite-code fetch.
     */
    public void checkFriendCode() {
    	String id = GamePrefs.getUserId();
    	if (id == null || id.length() <= 0) {
    	
	    	FragmentManager fm = getSupportFragmentManager();
	        friendCodeDialog = ProgressDialogFragment.newInstance(
	                getString(R.string.IDS_MSG_GETFRIENDCODE), false);
	        friendCodeDialog.show(fm, ProgressDialogFragment.TAG);
	        
	        try {
	            // Executes the pending show now, so friendCodeDialog is attached before
	            // FriendCodeListener may dismiss it.
	            fm.executePendingTransactions();
	        }
	        catch (Exception ex) {
	            if (ex != null) {
	                ex.printStackTrace();
	            }
	        }
	        
	        InviteCodeFetcher.fetch(friendCodeListener);
        }
    }
    
    private final ResultListener rewardListener = new RewardResultListener(this);
    private final BillingListener purchaseListener = 
    		new PurchaseResultListener(this);
    
    /**
     * Both present callbacks credit the points and then pause the engine.
     */
    @Override
 	public void onPresentGranted(InputCodeFragment f, int dp) {
    	if (growTree != null) {
	    	growTree.AddDPoint(dp);
	    	growTree.Pause();
    	}
    }
 	
 	@Override
 	public void onPresentReceived(ReceivePresentFragment f, int dp) {
 		if (growTree != null) {
	    	growTree.AddDPoint(dp);
	    	growTree.Pause();
 		}
 	}

    @Override
    public void onItemSelected(ShopFragment f, int itemType) {
    	if (growTree != null) {
	        // Brings the engine up to the current time before the purchase is applied.
	        long sec = currentTimeSeconds();
	        growTree.UpdateGame(sec);
	        growTree.PurchaseItem(itemType);
        }
    }
    
    @Override
    public void onFragmentViewCreated(BaseFragment f) {
    	// Fragments other than these four send nothing to the game, and nothing is sent while
    	// destroyGame has cleared it.
    	if (growTree == null) return;
    	if (f instanceof TrophyFragment) {
    		// トロフィーが開かれたことを伝える
    		growTree.OpenSubWindow(TNKDef.SUB_WINDOWTYPE_ACHIEVEMENT);
    	}
    	else if (f instanceof ShopFragment) {
    		// ショップが開かれたことを伝える
    		growTree.OpenSubWindow(TNKDef.SUB_WINDOWTYPE_SHOP);
    	}
    	else if (f instanceof AlbumFragment) {
    		// アルバムが開かれたことを伝える
    		growTree.OpenSubWindow(TNKDef.SUB_WINDOWTYPE_ALBUM);
    	}
    	else if (f instanceof AddonFragment) {
    		// ショップが開かれたことを伝える
    		growTree.OpenSubWindow(TNKDef.SubWindowTypeAddon);
    	}
    }
    
	@Override
	public void onFragmentStarted(BaseFragment f) {
		
	}
    
	/**
	 * When the GameFragment resumes, this creates the engine if needed, resumes it at the current
	 * epoch second, and restarts the 1000 ms timer that runs GameTickTask; stop is called first,
	 * so an existing timer is restarted rather than started a second time.
	 */
	@Override
	public void onFragmentResumed(BaseFragment f) {
		if (f instanceof GameFragment) {
			// 持っているゲームデータをロード

			initGrowTree();
			
            DebugLog.logDebug(MainActivity.class.getSimpleName(), 
                    String.format("onResumeFragment gameFragment mTimer == null %s", 
                            timer == null ? "true" : "false")); 
            
            long now = System.currentTimeMillis() / 1000;
            growTree.Resume(now, -1);
            
            if (timer == null) {
                timer = new RepeatTimer(1000);
            }
            
		    timer.stop();
		    timer.start(new GameTickTask(this));
		}
		else if (f instanceof AddonFragment) {
    		// Opening the add-on screen asks for the reward status; RewardResultListener credits
    		// any points.
    		RewardCheck.request(rewardListener);
    	}
	}
	
	@Override
	public void onFragmentPaused(BaseFragment f) {
		// The timer is discarded, so the next GameFragment resume builds a new one.
		if (f instanceof GameFragment && timer != null) {
			timer.stop();
			timer = null;
		}
	}
	
	@Override
	public void onTutorialClosed(GameFragment f, int id) {
		if (growTree != null) {
			growTree.CloseTutorial(id);
		}
	}
	
	@Override
	public void onDropItemPicked(GameFragment f, int index) {
		if (growTree != null) {
			growTree.PickUpDropItem(index);
		}
	}
	
	@Override
	public void onTreeAbilityRaised(GameFragment f, int index) {
		if (growTree != null) {
			growTree.RaiseTreeAbilityLevel(index);
		}
	}
	
	/**
	 * Calls approach, make-friend and away in that order, then pauses.
	 */
	@Override
	public void onAnimalBefriended(GameFragment game, int id) {
		if (growTree != null) {
			growTree.ApproachAnimal(id);
			growTree.MakeFriendWithAnimal(id);
			growTree.AwayFromAnimal();
			
			growTree.Pause();
		}
	}
	
	@Override
	public void onTreeChosen(GameFragment game, int id) {
		if (growTree != null) {
			growTree.ChoiseTreeToGrow(id);
		}
	}
	 
	public BillingManager getBillingManager() {
		return billingManager;
	}

	@Override
    public void onActivityResult(
    		int requestCode, int resultCode, Intent data) {
		// billingManager stays null until onCreate sets it, and results arriving before then are
		// dropped.
		if (billingManager != null) {
			billingManager.onActivityResult(requestCode, resultCode, data);
		}
	}
	
    /**
     * ポーズする
     */
    public void pauseGame() {
    	if (growTree != null) {
    		growTree.Pause();
    	}
    }
    
    /**
     * Requires a live engine. It pauses, terminates and clears the engine, so the next
     * initGrowTree builds a new one.
     */
    public void destroyGame() {
    	growTree.Pause();
        growTree.Term();
        growTree = null;
    }
	
	@Override
    public void onBackPressed() {
        // Sound 3 plays on every back press. On the game screen, back opens the dialog for
        // returning to the top screen instead of the default handling.
        SoundManager.getInstance().play(3);
        BaseFragment baseFragment = 
                BaseFragment.findById(
                		getSupportFragmentManager(), R.id.fragmentContainer);
        if (baseFragment instanceof GameFragment) {
            ((GameFragment)baseFragment).showBackToTopDialog();
        }
        else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        AMoAdSdk.sendUUID(this);
        
        FragmentManager fragmentManager = getSupportFragmentManager();
       	// The top fragment is set only when the back stack is empty.
       	if (fragmentManager.getBackStackEntryCount() <= 0) {
        	// 最初に表示するFragmentをセットする。
       		BaseFragment.replaceWith(fragmentManager, R.id.fragmentContainer, 
       				TopFragment.newInstance(), false);
        }
       	
       	initGrowTree();
       	
        // Billing is bound after the engine exists, because the purchase listener calls growTree
        // without a null check.
        billingManager = new BillingManager();
        billingManager.setListener(purchaseListener);
        billingManager.bindBillingService(this);
        
        // The handler is created after billing is bound; a billing callback that arrives earlier
        // finds it null and skips its posted task.
        handler = new Handler(Looper.getMainLooper());
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
        checkFriendCode();    
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Terminates the engine but leaves the field set.
        if (growTree != null) {
	        growTree.Term();
        }
        if (billingManager != null) {
        	billingManager.onDestroy(this);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (growTree != null) {
	        growTree.Pause();
        }
        if (billingManager != null) {
        	billingManager.onPause(this);
        }
    }
    
    @Override
    protected void onPostResume() {
    	super.onPostResume();
    	
    	// Runs on every resume, so points bought while away are announced here.
    	checkPurchasedItems();
    }
    
    @Override
    protected void onResume() {
        // Rebuilds the engine if destroyGame cleared it, before the superclass resume runs.
        if (growTree == null) {
        	initGrowTree();
        }
        
    	super.onResume();
    	
        if (billingManager != null) {
        	billingManager.onResume(this);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

}
