/*
 * Screen where the player types a code and sends it to be redeemed. When the stored flag says a
 * present was already received, only the sent group is shown; otherwise the input group is shown,
 * and the send button is enabled only while the field holds text. A tap passes through
 * SendCodeClickListener to sendCode, which shows a progress dialog, keeps it in progressDialog and
 * starts the request. RedeemCodeHandler later dismisses that dialog, reports the granted points to
 * the activity through presentListener and shows the result. Message dialog results come back
 * through onDialogResult.
 */
package jp.co.telvivio.growtree.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.dialog.ProgressDialogFragment;
import jp.co.telvivio.growtree.dialog.ResultTarget;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.SendInitCodeFetcher;
import jp.co.telvivio.rollingzombie.R;

public class InputCodeFragment extends BaseInfoFragment implements ResultTarget {
	
	public static String TAG = InputCodeFragment.class.getName();

	private ViewGroup unsentGroup;
	private ViewGroup sentGroup;
	private EditText codeInput;
	private ImageButton sendButton;
	
	private final View.OnClickListener clickListener = new SendCodeClickListener(this);
	
	/**
	 * Set by sendCode and cleared by RedeemCodeHandler when the reply arrives, so it is non-null
	 * only while a request started here is pending.
	 */
	ProgressDialogFragment progressDialog;
	
	// アクティビティ通知
	PresentListener presentListener;

	// 指定タグのフラグメントが表示中か
	final boolean isFragmentShown(String tag) {
		// True when a fragment with this tag is attached through this fragment's manager;
		// SendCodeClickListener uses it to ignore taps while the progress dialog is up.
		return getFragmentManager().findFragmentByTag(tag) != null;
	}
	
	public static InputCodeFragment newInstance() {
		return new InputCodeFragment();
	}
	
	private void updateViewVisibility() {
		// GONE rather than INVISIBLE, so the hidden group takes no layout space.
		if(GamePrefs.isInputPresentReceived()) {
			this.sentGroup.setVisibility(View.VISIBLE);
			this.unsentGroup.setVisibility(View.GONE);
		} else {
			this.sentGroup.setVisibility(View.GONE);
			this.unsentGroup.setVisibility(View.VISIBLE);
		}
	}

	final void updateSendButton() {
		// Null and empty text both disable the button; a single character, even a space, enables
		// it.
		if(codeInput.getText() == null ||
				codeInput.getText().toString().length() == 0) {
			this.sendButton.setEnabled(false);
		} else {
			this.sendButton.setEnabled(true);
		}
	}
	
	final void sendCode() {
		InputMethodManager manager = (InputMethodManager)
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the text is read, even when the field is empty and no
		// request follows.
		manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		String codeValue = null;
		if(this.codeInput != null) {
			codeValue = this.codeInput.getText().toString();
		}
		
		// An empty code returns here with no request and no dialog.
		if(codeValue != null && !codeValue.equals("")) {
			// 処理通知ダイアログ
			progressDialog = ProgressDialogFragment.newInstance(getResources().getString(R.string.IDS_LBL_SENDING_INPUT_CODE), false);
			progressDialog.show(getFragmentManager(), ProgressDialogFragment.TAG);
			// Commits the show at once so the dialog is findable by its tag straight away. A quick
			// second tap then sees it through isFragmentShown() and is ignored.
			getFragmentManager().executePendingTransactions();
			
			// 送信リクエスト
			SendInitCodeFetcher.fetch(new RedeemCodeHandler(this), codeValue);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// アクティビティにリスナーを設定
		try {
			// A failed cast is swallowed, leaving presentListener null, so the screen still runs
			// inside an activity that lacks the interface.
			this.presentListener = (PresentListener)activity;
		} catch(ClassCastException ex) {}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_inputcode, container, false);
	}
	
	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onDialogResult(BaseDialogFragment fragment, String tag, Bundle requestData, int resultCode, Object obj) {
		// RedeemCodeHandler shows its success dialog with this fragment as target, while its error
		// dialog is shown with no target.
		if(tag.equals(MessageDialog.TAG)) {
			// Only result code 2 from a message dialog leaves this screen. Any other code keeps it
			// open.
			if(resultCode == 2) {
				// 一つ前のページに戻る
				getFragmentManager().popBackStack();
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reports this screen's view name to the analytics tracker each time the fragment starts,
		// then dispatches queued hits at once.
		EasyTracker.getTracker().sendView(ViewNames.inviteInputCodeViewName);
		EasyTracker.getInstance().dispatch();
	}
	 
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 表示サイズ調整
		LayoutUtil.setMotionEventSplitting(view, false);
		
		// ビューグループ
		this.unsentGroup = (ViewGroup)view.findViewById(R.id.viewGroupUnsent);
		this.sentGroup = (ViewGroup)view.findViewById(R.id.viewGroupSent);

		// サイズ調整に利用する画面幅
		Point displaySize = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());
		// Sizes below are design units multiplied by this factor and truncated by the int cast; a
		// factor of 1.25 turns the 86-unit button height into 107, since 107.5 is cut down.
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
		TextView textThree = (TextView)view.findViewById(R.id.textViewThree);
		LayoutUtil.scaleTextSize(textThree, scaleValue);
		LayoutUtil.scaleMargins(textThree, scaleValue);
		
		// コード入力
		this.codeInput = (EditText)view.findViewById(R.id.editTextCode);
		LayoutUtil.scaleTextSize(this.codeInput, scaleValue);
		LayoutUtil.scalePadding(this.codeInput, scaleValue);
		LayoutUtil.setWidth(this.codeInput, (int)(180 * scaleValue));

		// 送信ボタン
		this.sendButton = (ImageButton)view.findViewById(R.id.imageButtonSendCode);
		// Only the send button uses the shared listener, which ignores taps while the progress
		// dialog is present.
		this.sendButton.setOnClickListener(this.clickListener);
		// サイズ調整
		LayoutUtil.setSize(this.sendButton, (int)(324 * scaleValue), (int)(86 * scaleValue));
		LayoutUtil.scaleMargins(this.sendButton, scaleValue);

		// タイトル
		ImageView title = (ImageView)view.findViewById(R.id.imageViewTitle);
		LayoutUtil.setSize(title, (int)(160 * scaleValue), (int)(80 * scaleValue));

		// One
		ViewGroup viewGroupOne = (ViewGroup)view.findViewById(R.id.viewGroupOne);
		LayoutUtil.scaleMargins(viewGroupOne, scaleValue);

		// Two
		ViewGroup viewGroupTwo = (ViewGroup)view.findViewById(R.id.viewGroupTwo);
		LayoutUtil.scaleMargins(viewGroupTwo, scaleValue);
		LayoutUtil.scalePadding(viewGroupTwo, scaleValue);
		
		// コード入力変化時のリスナー
		this.codeInput.addTextChangedListener(new CodeTextWatcher(this));
		
		// ビューの表示を切り替え
		this.updateViewVisibility();
		// 送信ボタン活性化チェック
		updateSendButton();
	}
}
