/*
 * Runs the title screen: it scales the logos and buttons to the display width, pulses the start
 * logo and hands clicks to TopClickListener. The agreement dialog reports back through
 * onDialogResult. Agreeing stores the accepted policy and opens GameFragment, checking opens the
 * agreement page, and disagreeing only dismisses. The transitioning flag, shared with
 * TopClickListener, lets only one game transition start until onResume clears it. An
 * AlertDialogFragment result of 3 launches another app or its store page.
 */
package jp.co.telvivio.growtree.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.dialog.AgreementDialog;
import jp.co.telvivio.growtree.dialog.AgreementPageDialog;
import jp.co.telvivio.growtree.dialog.AlertDialogFragment;
import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.ResultTarget;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

public class TopFragment extends BaseFragment implements
		ResultTarget {

	public static String TAG = TopFragment.class.getName();
	
	/**
	 * True while an agreement dialog is attached, so TopClickListener does not show a second one.
	 */
	final boolean hasStartDialog() {
		FragmentManager fm = getFragmentManager();
		return (fm.findFragmentByTag(AgreementDialog.TAG) != null);
	}

	// ======================================================================
	/** ClickListener */
	private final View.OnClickListener clickListener = new TopClickListener(this);

	// ======================================================================
	private ImageButton soundButton;
	private ImageView startLogo;

	// ======================================================================
	private void scaleToWidth(int screenWidth, ImageView view, float width) {
		// Keeps the drawable's aspect ratio: the width comes from the 640-based scale and the
		// height follows. For example, an intrinsic 1000 x 400 image scaled to 300 wide gets
		// height 300 * 400 / 1000 = 120.
		int originalW = view.getDrawable().getIntrinsicWidth();
		int originalH = view.getDrawable().getIntrinsicHeight();
		float scaledW = LayoutUtils.scaleBy640(screenWidth, width);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int)scaledW;
		params.height = (int)((scaledW * originalH) / originalW);
		view.setLayoutParams(params);
	}

	public static TopFragment newInstance() {
		TopFragment fragment = new TopFragment();
		return fragment;
	}

	/**
	 * Set when a move to GameFragment has started and cleared in onResume; guards against starting
	 * the game twice.
	 */
	boolean transitioning;

	/**
	 * Called on view creation and after each sound toggle; does nothing before the view exists.
	 */
	final void updateSoundIcon() {
		if (soundButton != null) {
			if ( GamePrefs.isSoundEnabled() ) {
				soundButton.setImageResource(R.drawable.ui_btn_sound_on);
			} else {
				soundButton.setImageResource(R.drawable.ui_btn_sound_off);
			}	
		}
	}
	
	@Override
	public String getFragmentTag() { return TAG; }
	
	@Override
	public void onDialogResult(BaseDialogFragment dialog, String tag, Bundle param, int resultCode, Object userData) {
		// ダイアログ処理
		if (tag != null) {
			if (tag.equals(AgreementDialog.TAG)) {

				switch (resultCode) {
				// Agreement (result 5): the policy flag is saved before switching, so later root
				// taps go straight to the game.
				case 5:
					{
						if (!transitioning ) {
							transitioning = true;
							
							SoundManager.getInstance().play(4);

							// Start the game!
							// Google Analytics
							Tracker easyTracker = EasyTracker.getTracker();
							// The agree choice is logged as a Google Analytics event and
							// dispatched at once.
							easyTracker.sendEvent(ViewNames.topViewName, ViewNames.agreementDialogButton, ViewNames.agree, 0L);
							
							// Google Analytics
							EasyTracker.getInstance().dispatch();
							
							GamePrefs.setPolicyEnd(true);
						
							dialog.dismiss();
							
							GameFragment game = GameFragment.newInstance();
							BaseFragment.replaceWith(getFragmentManager(),
									R.id.fragmentContainer, 
									game, true);
						}
	
					}
						break;
				// Opens the agreement page on top, leaving the agreement dialog in place.
				case 4:
					{
						SoundManager.getInstance().play(4);

						// Google Analytics
						Tracker easyTracker = EasyTracker.getTracker();
						easyTracker.sendEvent(ViewNames.topViewName, ViewNames.agreementDialogButton, ViewNames.check, 0L);
						
						// Google Analytics
						EasyTracker.getInstance().dispatch();
						
						AgreementPageDialog agreementPage = new AgreementPageDialog();
						agreementPage.showWithTarget(getFragmentManager(),
								AgreementPageDialog.TAG, this, 0);
					}
						break;
				// Result 1 (disagree) only closes the dialog; the policy stays unaccepted, so the
				// next root tap asks again.
				case 1:
					{
						SoundManager.getInstance().play(3);
						
						// Google Analytics
						Tracker easyTracker = EasyTracker.getTracker();
						easyTracker.sendEvent(ViewNames.topViewName, ViewNames.agreementDialogButton, ViewNames.disagree, 0L);
						
						// Google Analytics
						EasyTracker.getInstance().dispatch();
						
						dialog.dismiss(); // Dismiss the dialog and get out!
					}
					break;
				}
			} else if (tag.equals(AlertDialogFragment.TAG) && resultCode == 3) {
				// Result 3 from the alert dialog opens the package named by package_tamapon.
				this.launchGame();
			}
		}
	}
	
	private void launchGame() {
		PackageManager pm = getActivity().getPackageManager();
		// getLaunchIntentForPackage returns null when the package has no launch activity; any
		// exception from startActivity falls back to viewing the store URI.
		Intent launchIntent = pm.getLaunchIntentForPackage(getResources().getString(R.string.package_tamapon));
		try {
			startActivity(launchIntent);
		} catch( Exception ex ) {
			//マーケットで購入
			//アクティビティの起動
			Uri uri = Uri.parse(getResources().getString(R.string.store_tamapon));
			startActivity(new Intent(Intent.ACTION_VIEW,uri));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState) {

	    return inflater.inflate(R.layout.fragment_top, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag here re-enables the start tap when the user comes back to the title
		// screen.
		transitioning = false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Tracker easyTracker = EasyTracker.getTracker();
		easyTracker.sendView(ViewNames.topViewName);
		
		// Google Analytics
		EasyTracker.getInstance().dispatch();
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		
		LayoutUtil.setMotionEventSplitting(view, false);

		View startButton = view.findViewById(R.id.viewGroupRoot);
		startButton.setOnClickListener(clickListener);

		soundButton = (ImageButton) view.findViewById(R.id.imageButtonSound);
		soundButton.setOnClickListener(clickListener);

		View help = view.findViewById(R.id.imageButtonHelp);
		help.setOnClickListener(clickListener);
		
		View info = view.findViewById(R.id.imageButtonInfo);
		info.setOnClickListener(clickListener);
		
		updateSoundIcon();
		
		startLogo = (ImageView) view.findViewById(R.id.imageViewStartLogo);

		// レイアウト拡縮
		Point size = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());
		ImageView logo = (ImageView) view.findViewById(R.id.titleView);
		// The title is sized for 500 and the start logo for 600 design units out of 640, with
		// heights following each image's aspect ratio.
		scaleToWidth(size.x, logo, 500);
		scaleToWidth(size.x, startLogo, 600);

		// The margins and the 80-unit button size use the same 640-based width scale, so the
		// button row grows with the screen.
		int rightMargin = (int)LayoutUtils.scaleBy640(size.x, 20);
		int bottomMargin = (int)LayoutUtils.scaleBy640(size.x, 40);
		int buttonSize = (int)LayoutUtils.scaleBy640(size.x, 80);
		LayoutUtil.setSize(soundButton, buttonSize, buttonSize);
		LayoutUtil.setSize(view.findViewById(R.id.imageButtonHelp), buttonSize, buttonSize);
		LayoutUtil.setSize(view.findViewById(R.id.imageButtonInfo), buttonSize, buttonSize);
		int buttonMargin = (int)LayoutUtils.scaleBy640(size.x, 20);
		LayoutUtil.setLinearMargins(soundButton, -1, -1, buttonMargin, -1);
		LayoutUtil.setLinearMargins(view.findViewById(R.id.imageButtonHelp), -1, -1, buttonMargin, -1);

		// ボタンを囲むコンテナ。
		View buttonsContainer = view.findViewById(R.id.viewGroupButton);
		LayoutUtil.setRelativeMargins(buttonsContainer, -1, -1, rightMargin, bottomMargin);

		
		// アイコン広告。
		int adBottomMargin = (int)LayoutUtils.scaleBy480(size.y, 15);
		// The icon ad's bottom margin scales by display height on a 480 base, while rightMargin is
		// reused for its 3-unit right margin.
		rightMargin = (int)LayoutUtils.scaleBy640(size.x, 3);
		View iconAd = view.findViewById(R.id.iconAdView);
		LayoutUtil.setRelativeMargins(iconAd, -1, -1, rightMargin, adBottomMargin);

		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(2400);
		// CycleInterpolator(-1) gives sin(-2πt), so alpha works out to 1 + sin(2πt): it dips to 0
		// three quarters into each 2400 ms cycle and comes back, repeating forever.
		anim .setInterpolator(new CycleInterpolator(-1.0f));
		anim.setRepeatCount(Animation.INFINITE);
		startLogo.startAnimation(anim);
	}

}
