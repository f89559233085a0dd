/*
 * Shows the add-on purchase screen: it lays out a scaled header, two invite buttons and a list
 * backed by BillingAdapter, then fills the list from the activity's BillingManager inventory.
 * Before the first load it shows a save-data alert, and updateList runs only after that alert is
 * confirmed with result 2. updateList does one of four things: refresh the adapter, show a
 * no-network dialog, put an error message in the empty text, or show a progress label and ask the
 * billing manager to query again. A confirmed AlertDialogFragment (result 3) starts a purchase
 * through purchaseNext. The busy flag blocks a second purchase until a failure, a resume or a view
 * teardown clears it.
 */
package jp.co.telvivio.growtree.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.common.ui.NetworkUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.dialog.AlertDialogFragment;
import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.dialog.ResultTarget;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.BillingManager;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.rollingzombie.MainActivity;
import jp.co.telvivio.rollingzombie.R;

public class AddonFragment extends BaseInfoFragment implements
		ResultTarget {

	public static String TAG = AddonFragment.class.getName();
	
	/** 招待ボタンサイズ */
	int buttonSize;
	
	/**
	 * Inventory list last returned by the billing manager; it keeps its previous contents when no
	 * billing manager is available.
	 */
	List addons;
	
	private ImageButton inviteButton;
	
	/** レイアウト拡縮 */
	float scale;
	
	boolean enabled;

	TextView emptyText;

	private ListView addonList;

	/** ボタン押下処理 */
	private final View.OnClickListener buttonClickListener = new RewardInviteListener(this);
	
	// ======================================================================
	boolean busy;
	/**
	 * Last nonzero billing response code seen by updateList; zero until the first failed inventory
	 * query.
	 */
	private int errorCode;
	
	final View.OnClickListener clickListener = new MinorConfirmListener(this);
	
	protected boolean isFragmentShown(String tag) {
		return getFragmentManager().findFragmentByTag(tag) != null;
	}
	
	/**
	 * Returns true when any of the four dialog tags is attached and that fragment is not
	 * dialogToIgnore; passing null makes any attached dialog count, which is how onViewCreated
	 * avoids stacking the save-data alert over another dialog.
	 */
	protected boolean hasOpenDialog(BaseDialogFragment dialogToIgnore) {
		FragmentManager fm = getFragmentManager();
		String[] tags = new String[] {
		    MessageDialog.TAG,
			"SYSTEMMESSAGEDIALOG_ALERT_SAVEDATA",
		    "SYSTEMMESSAGEDIALOG_ERROR",
		    AlertDialogFragment.TAG,
		};
		
		for (int i = 0; i < tags.length; i++) {
			Fragment f = fm.findFragmentByTag(tags[i]);
			if (f != null) {
				if (dialogToIgnore == null || ! f.equals(dialogToIgnore)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static AddonFragment newInstance() {
		AddonFragment fragment = new AddonFragment();
		return fragment;
	}
	
	/**
	 * Buys BillingManager.skuList[purchaseIndex] with 0 as the last purchaseItem argument. Running
	 * past the end of the list or hitting a null entry just releases the busy flag. A missing
	 * billing manager or a false return from purchaseItem shows the cancelled toast and releases
	 * it too, while a true return leaves busy set.
	 */
	private void purchaseNext() {
		if(purchaseIndex>=BillingManager.skuList.length) {
			clearBusy();
			return;
		}
		String sku = BillingManager.skuList[purchaseIndex];
		if(sku==null) {
			clearBusy();
			return;
		}
		BillingManager billingManager = getBillingManager();
		if(billingManager!=null) {
			if (!billingManager.purchaseItem(getActivity(),
					sku,0)) {
				Toast toast = Toast.makeText(getActivity(), R.string.IDS_MSG_CANCELLED_PURCHASE, Toast.LENGTH_SHORT);
				toast.show();
				clearBusy();
			}
			
		} else {
			Toast toast = Toast.makeText(getActivity(), R.string.IDS_MSG_CANCELLED_PURCHASE, Toast.LENGTH_SHORT);
			toast.show();
			clearBusy();
		}
	}
	
	/**
	 * Null when the fragment is detached or hosted by an activity other than MainActivity, so
	 * every caller here checks for null.
	 */
	private BillingManager getBillingManager() {
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof MainActivity) { return ((MainActivity)activity).getBillingManager (); }
		return null;
	}

	@Override
	public String getFragmentTag() { return TAG; }

	@Override
	public void onDialogResult(BaseDialogFragment dialog, String tag, Bundle state, int which, Object userData) {
		// ダイアログ処理
		if ( tag.equals(AlertDialogFragment.TAG) && which == 3 ) {
			// While busy, repeated confirmations are ignored and the dialog is left open, so only
			// one purchase runs at a time.
			if (!busy) {
				dialog.dismiss();		
				setBusy();
				purchaseNext();
			}
		}
		else if (tag.equals("SYSTEMMESSAGEDIALOG_ERROR") && which == 2) {
			// Result 2 on the error dialog leaves this screen by popping the back stack.
			getFragmentManager().popBackStack();
		} else if (tag.equals("SYSTEMMESSAGEDIALOG_ALERT_SAVEDATA") && which == 2) {
			// Marking the alert as read keeps onViewCreated from showing it again, then the
			// deferred first load runs.
			GamePrefs.setSaveAlertRead(true);
			updateList();
		}
	}
	
	public void setEnabled(boolean e) {
		enabled=e;
	}
	
	public void updateList() {
		BillingManager billingManager = getBillingManager();
		
		int ec = 0;
		if(billingManager!=null) {
			addons = billingManager.getInventory();
		}
		// A missing or empty list means there is nothing to show yet, so the network and billing
		// status are checked instead of refreshing the adapter.
		if(addons==null || addons.size()<=0) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				// Checking the tag keeps repeated calls from opening a second copy of the
				// no-network dialog.
				if ( ! isFragmentShown("SYSTEMMESSAGEDIALOG_ERROR") ) {
				MessageDialog.newInstance(getResources().getString(R.string.dialog_message_nonetwork))
						.showWithTarget(getFragmentManager(), "SYSTEMMESSAGEDIALOG_ERROR", this, 0);
				}
			
			} else {
				if(billingManager!=null) {
					ec = billingManager.getResponseCode();
				}
				if(ec!=0) {
					// A nonzero code is shown as an error only when the previous query also
					// failed; the first failure just stores the code and falls through to query
					// again. For example, codes 5 then 5 give one retry, then the generic message
					// with 5 formatted in.
					if(errorCode!=0) {
						errorCode = ec;
						String message;
						if(errorCode==3) {
							message = getResources().getString(R.string.addon_error_request_addonlist)+"\n"+
									getResources().getString(R.string.addon_error_request_addonlist_response3);
						} else if(errorCode==-1) {
							message = getResources().getString(R.string.addon_error_request_addonlist)+"\n"+
									getResources().getString(R.string.addon_error_request_addonlist_response_minus1);
						} else {
							// Codes other than 3 and -1 are formatted into the combined header and
							// detail text with String.format.
							message = String.format(getResources().getString(R.string.addon_error_request_addonlist)+"\n"+
									getResources().getString(R.string.addon_error_request_addonlist_others), errorCode);
						}
						emptyText.setText(message);
						return;
					}
					errorCode = ec;
				}
				// Shows the progress label in place of the list while the inventory is queried.
				emptyText.setText(R.string.IDS_LBL_PURCHASE_PROGRESS_TITLE);
				if(billingManager!=null) {
					billingManager.queryInventory();
				}
			}
		} else {
			if (addonList != null) {
				// The list's adapter is cast to BaseAdapter so it can be told that the inventory
				// changed.
				BaseAdapter adapter = (BaseAdapter) addonList.getAdapter();
				adapter.notifyDataSetChanged();
			}	
		}
	}
	
	/**
	 * Index into BillingManager.skuList of the item that purchaseNext buys.
	 */
	int purchaseIndex;
	
	public void setBusy() {
		busy=true;
	}
	
	public void clearBusy() {
		busy=false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState) {

	    View view = inflater.inflate(R.layout.fragment_addon, container, false);
	    return view;
	}
	
	@Override
	public void onDestroyView() {
		// Releases the purchase guard so a recreated view starts unblocked.
		clearBusy();
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MainActivity main = (MainActivity)getActivity();
		if(main!=null) {
			main.checkFriendCode();
		}
		// Resuming clears busy so a new purchase can be confirmed after returning to this screen.
		clearBusy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Tracker easyTracker = EasyTracker.getTracker();
		// Reports the screen view to Google Analytics and dispatches it at once.
		easyTracker.sendView(ViewNames.addonViewName);
		
		// Google Analytics
		EasyTracker.getInstance().dispatch();
	}
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    	
        LayoutUtil.setMotionEventSplitting(view, false);
        
		Point pt = LayoutUtil.getDisplaySize(getActivity());
		
		int px = pt.x;

		// scale comes from the display width and drives the header, title, margin and text sizes
		// below.
		scale = LayoutUtils.scaleByWidth(px);

		// 画面解像度に従って、ヘッダを拡縮する。
		ViewGroup container = (ViewGroup)view.findViewById(R.id.header);
		LayoutUtil.setHeight(container, (int)(scale * 88));
		
		ImageView imageViewTitle = (ImageView)view.findViewById(R.id.imageViewTitle);
		LayoutUtil.setSize(imageViewTitle, (int)(scale * 160), (int)(scale * 80));
		
 		inviteButton = (ImageButton)view.findViewById(R.id.imageButtonInvite);
 		inviteButton.setOnClickListener(buttonClickListener);
 		// The invite buttons are sized from the width directly, not from scale: for a 720 px
 		// display, 720 * 0.5555556 * 80 / 376 is about 85.1, truncated to 85.
 		buttonSize = (int)(px*0.5555556f*80/376);
 		LayoutUtil.setWidth(inviteButton, buttonSize);
 		ViewGroup inviteBtnContainer = (ViewGroup)view.findViewById(R.id.viewGroupInviteBtn);
 		LayoutUtil.scaleMargins(inviteBtnContainer, scale);
 		
 		View inviteRewardBtn = view.findViewById(R.id.rewardBtn);
 		// The reward button shares buttonClickListener with the invite button, so both go to the
 		// same RewardInviteListener.
 		inviteRewardBtn.setOnClickListener(buttonClickListener);
 		LayoutUtil.setWidth(inviteRewardBtn, buttonSize);
 		ViewGroup inviteRewardBtnContainer = (ViewGroup)view.findViewById(R.id.viewGroupRewardBtn);
 		LayoutUtil.scaleMargins(inviteRewardBtnContainer, scale);

		emptyText = (TextView) view.findViewById(R.id.textViewEmpty);
		LayoutUtil.scaleTextSize(emptyText, scale);
		
 		addonList = (ListView) view.findViewById(R.id.listViewAddon);
 		addonList.setFocusable(true);
 		addonList.setItemsCanFocus(true);
 		addonList.setAnimationCacheEnabled(false);
 		addonList.setScrollingCacheEnabled(false);
 		// updateList later refreshes this adapter through notifyDataSetChanged.
 		addonList.setAdapter(new BillingAdapter(this));
		addonList.setClickable(true);

		// Until the save-data alert is confirmed the list is not loaded; if another dialog is
		// already open, this call shows neither the alert nor the list.
		if(!GamePrefs.isSaveAlertRead()) {
			if ( !hasOpenDialog ( null ) ) {
				MessageDialog.newInstance(getResources().getString(
					R.string.IDS_MSG_ALERT_SAVEDATA)).showWithTarget(
					getFragmentManager(),
					"SYSTEMMESSAGEDIALOG_ALERT_SAVEDATA", this, 0);
			}	
		} else {
			updateList();
		}
	}
	
}
