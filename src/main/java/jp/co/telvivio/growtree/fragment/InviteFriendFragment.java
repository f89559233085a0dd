/*
 * Shows the player's invite code, which is the stored user ID, and lets them copy it, open the
 * review page or open the present list. If no ID is stored yet, onViewCreated starts a fetch and
 * at once calls refreshCode, so the failure text shows and copying stays disabled until
 * InviteCodeLoadCallback calls refreshCode again after the fetch. Button taps go to
 * InviteFriendClickListener, which calls back into copyCodeToClipboard. The fragment implements
 * ResultTarget because the present list dialog is shown with it as target, though the results are
 * ignored.
 */
package jp.co.telvivio.growtree.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.ResultTarget;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.InviteCodeFetcher;
import jp.co.telvivio.rollingzombie.R;

public class InviteFriendFragment extends BaseInfoFragment implements ResultTarget {

	public static String TAG = InviteFriendFragment.class.getName();
	
	private TextView codeText;
	private ImageButton clipboardButton;

	private final View.OnClickListener clickListener = new InviteFriendClickListener(this);
	
	public static InviteFriendFragment newInstance() {
		return new InviteFriendFragment();
	}
	
	/**
	 * Reads the ID straight from GamePrefs rather than from a fetch result, so it gives the same
	 * display whether called on view creation or from the fetch callback; codeText and
	 * clipboardButton must already be bound by onViewCreated.
	 */
	final void refreshCode() {
		
		String userId = GamePrefs.getUserId();
		if(userId == null || userId.length() == 0) {
			this.codeText.setText(getString(R.string.IDS_LBL_FAILED_ISSUE_CODE));
			// Disabling the button keeps the failure text from being copied as if it were a code.
			this.clipboardButton.setEnabled(false);
		} else {
			this.codeText.setText(userId);
			this.clipboardButton.setEnabled(true);
		}
	}
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	@SuppressWarnings("deprecation")
	final void copyCodeToClipboard() {
		
		String text = null;
		// text is null only when the view is unbound or holds no text; an empty string still
		// counts as text and is copied.
		if(this.codeText != null && this.codeText.getText() != null) {
			text = this.codeText.getText().toString();
		}
		
		if(text == null) {
			// 現在は取得に失敗しています
			Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.invite_failed_copy), Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// クリップボードにコピーする
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboardManager =
						(android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(text);
			} else {
				ClipData.Item item = new ClipData.Item(text);

				String[] mimeType = new String[1];
				mimeType[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
				ClipData clipData = new ClipData(new ClipDescription("text_data", mimeType), item);

				ClipboardManager clipboardManager =
						(ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setPrimaryClip(clipData);
			}

			// 終了通知
			Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.IDS_MSG_COMPLETE_COPY_CODE), Toast.LENGTH_SHORT);
			toast.show();
		}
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
		return inflater.inflate(R.layout.fragment_invitefriend, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getTracker().sendView(ViewNames.inviteFriendViewName);
		EasyTracker.getInstance().dispatch();
	}
	 
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// 表示サイズ調整
		LayoutUtil.setMotionEventSplitting(view, false);
		
		// コード表示エリア
		this.codeText = (TextView)view.findViewById(R.id.textViewFriendCode);
		// クリップボードボタン
		this.clipboardButton = (ImageButton)view.findViewById(R.id.imageButtonClipBoard);
		// レビューボタン
		ImageButton reviewButton = (ImageButton)view.findViewById(R.id.imageButtonReview);
		// プレゼントボタン
		ImageButton presentButton = (ImageButton)view.findViewById(R.id.imageButtonPresentList);

		// リスナー
		presentButton.setOnClickListener(this.clickListener);
		this.clipboardButton.setOnClickListener(this.clickListener);
		reviewButton.setOnClickListener(this.clickListener);
		
		// サイズ調整に利用する画面幅
		Point displaySize = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());
		// With a factor of 1.5 the three buttons become 486 by 82, since 82.5 is truncated, and
		// the code box becomes 495 by 135.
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
		// クリップボードボタンのサイズ調整
		LayoutUtil.setSize(this.clipboardButton, (int)(324 * scaleValue), (int)(55 * scaleValue));
		// レビューボタンのサイズ調整
		LayoutUtil.setSize(reviewButton, (int)(324 * scaleValue), (int)(55 * scaleValue));
		// プレゼントボタンのサイズ調整
		LayoutUtil.setSize(presentButton, (int)(324 * scaleValue), (int)(55 * scaleValue));

		// 範囲指定でscaleをかける
		LayoutUtil.scaleMargins(this.clipboardButton, scaleValue);
		LayoutUtil.scaleMargins(reviewButton, scaleValue);
		LayoutUtil.scaleMargins(presentButton, scaleValue);
		
		// コード表示設定
		LayoutUtil.scaleTextSize(this.codeText, scaleValue);
		LayoutUtil.scaleMargins(this.codeText, scaleValue);
		LayoutUtil.setSize(this.codeText, (int)(330 * scaleValue), (int)(90 * scaleValue));

		// コードの取得・取得済みの場合は再取得なし
		String userId = GamePrefs.getUserId();
		// The fetch runs only when no ID is stored, so once an ID exists this screen never asks
		// the server again.
		if(userId == null || userId.length() == 0) {
			InviteCodeFetcher.fetch(new InviteCodeLoadCallback(this));
		}
		
		// コードの表示更新
		refreshCode();
	}
	
}
