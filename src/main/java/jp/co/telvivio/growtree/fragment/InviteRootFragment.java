/*
 * Invite menu whose three buttons lead through InviteRootClickListener to the invite code, code
 * input and present screens. The buttons are enabled only when a user ID is already stored.
 * Otherwise onViewCreated shows a progress dialog, keeps it in progressDialog, starts a fetch and
 * disables the buttons. InviteRootLoadCallback then dismisses the dialog and enables the buttons
 * only if an ID is stored by then.
 */
package jp.co.telvivio.growtree.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.ProgressDialogFragment;
import jp.co.telvivio.growtree.dialog.ResultTarget;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.InviteCodeFetcher;
import jp.co.telvivio.rollingzombie.R;

public class InviteRootFragment extends BaseInfoFragment implements ResultTarget {

	public static String TAG = InviteRootFragment.class.getName();

	// プログレスダイアログ
	ProgressDialogFragment progressDialog;
	
	// ボタン
	private ImageButton inviteCodeButton;
	private ImageButton inputCodeButton;
	private ImageButton presentButton;

	private final View.OnClickListener clickListener = new InviteRootClickListener(this);

	/**
	 * All three buttons share one state; the fields are bound in onViewCreated, so a call before
	 * the view exists would hit a null button.
	 */
	final void setButtonsEnabled(boolean enabled) {
		this.inviteCodeButton.setEnabled(enabled);
		this.inputCodeButton.setEnabled(enabled);
		this.presentButton.setEnabled(enabled);
	}

	public static InviteRootFragment newInstance() {
		return new InviteRootFragment();
	}
	
	@Override
	public String getFragmentTag() {
		return TAG;
	}
	
	@Override
	public void onDialogResult(BaseDialogFragment fragment, String tag, Bundle requestData, int resultCode, Object obj) {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_inviteroot, container, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getTracker().sendView(ViewNames.inviteRootViewName);
		EasyTracker.getInstance().dispatch();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 表示サイズ調整
		LayoutUtil.setMotionEventSplitting(view, false);

		// 招待コードを取得
		this.inviteCodeButton = (ImageButton)view.findViewById(R.id.imageButtonGetCodeView);
		// 招待コードを入力して報酬をもらう
		this.inputCodeButton = (ImageButton)view.findViewById(R.id.imageButtonInputCodeView);
		// 入力報酬を受け取る
		this.presentButton = (ImageButton)view.findViewById(R.id.imageButtonGetPresentView);

		this.inviteCodeButton.setOnClickListener(this.clickListener);
		this.inputCodeButton.setOnClickListener(this.clickListener);
		this.presentButton.setOnClickListener(this.clickListener);
		
		// サイズ調整に利用する画面幅
		Point displaySize = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());
		// A factor of 0.75, for example, gives buttons of 243 by 64, since 64.5 is truncated, and
		// a header 66 high.
		float scaleValue = LayoutUtils.scaleByWidth(displaySize.x);

		// ヘッダー
		ViewGroup header = (ViewGroup)view.findViewById(R.id.header);
		LayoutUtil.setHeight(header, (int)(88 * scaleValue));
		TextView headerText = (TextView)view.findViewById(R.id.textViewHeader);
		LayoutUtil.scaleTextSize(headerText, scaleValue);
		LayoutUtil.scaleMargins(headerText, scaleValue);
		TextView textOne = (TextView)view.findViewById(R.id.textViewOne);
		LayoutUtil.scaleTextSize(textOne, scaleValue);
		LayoutUtil.scaleMargins(textOne, scaleValue);
		TextView textTwo = (TextView)view.findViewById(R.id.textViewTwo);
		LayoutUtil.scaleTextSize(textTwo, scaleValue);
		LayoutUtil.scaleMargins(textTwo, scaleValue);
		
		// タイトル
		ImageView title = (ImageView)view.findViewById(R.id.imageViewTitle);
		LayoutUtil.setSize(title, (int)(160 * scaleValue), (int)(80 * scaleValue));
		// 招待コードボタンのサイズ調整
		LayoutUtil.setSize(this.inviteCodeButton, (int)(324 * scaleValue), (int)(86 * scaleValue));
		// コード入力ボタンのサイズ調整
		LayoutUtil.setSize(this.inputCodeButton, (int)(324 * scaleValue), (int)(86 * scaleValue));
		// プレゼントボタンのサイズ調整
		LayoutUtil.setSize(this.presentButton, (int)(324 * scaleValue), (int)(86 * scaleValue));

		// 範囲指定でscaleをかける
		LayoutUtil.scaleMargins(this.inviteCodeButton, scaleValue);
		LayoutUtil.scaleMargins(this.inputCodeButton, scaleValue);
		LayoutUtil.scaleMargins(this.presentButton, scaleValue);
		
		// コード取得済みか
		String userId = GamePrefs.getUserId();
		// Null and the empty string both count as not fetched, the same check
		// InviteRootLoadCallback makes.
		boolean isFetched = (userId != null && !userId.equals(""));
		if(!isFetched) {
			// コード取得途中なので待たせる
			this.progressDialog = ProgressDialogFragment.newInstance(getResources().getString(R.string.IDS_LBL_PURCHASE_PROGRESS_TITLE), false);
			// The dialog gets this fragment as target with request code 0, and onDialogResult
			// ignores whatever it returns.
			progressDialog.showWithTarget(getFragmentManager(), ProgressDialogFragment.TAG, this, 0);
			InviteCodeFetcher.fetch(new InviteRootLoadCallback(this));
		}
		// Runs on both paths, so with no stored ID the buttons start disabled while the fetch is
		// pending.
		setButtonsEnabled(isFetched);
	}
}
