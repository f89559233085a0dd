/*
 * Handles the server's reply to a sent code, first dismissing and clearing the input screen's
 * progress dialog on every result. An errorCode of 0 counts as success: the point value is
 * reported to the activity if it listens, shown in a message dialog targeted at the fragment, and
 * logged as an analytics event. Any other code shows the server's message, or nothing at all when
 * that message is null or empty.
 */
package jp.co.telvivio.growtree.fragment;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.network.GrowLevels;
import jp.co.telvivio.growtree.network.SendInitCodeListener;
import jp.co.telvivio.rollingzombie.R;

class RedeemCodeHandler implements SendInitCodeListener {

	final InputCodeFragment fragment;
	
	RedeemCodeHandler(InputCodeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(int errorCode, String message) {
		if(fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
		
		if(errorCode == 0) {

			// 獲得ポイント
			int points = GrowLevels.mapCode(0);
			if(fragment.presentListener != null) {
				fragment.presentListener.onPresentGranted(fragment, points);
			}
			
			// 設定完了通知
			String text = String.format(fragment.getResources().getString(R.string.IDS_MSG_GOT_PRESENT), points);
			if(text != null && !text.equals("")) {
				MessageDialog dialog = MessageDialog.newInstance(text);
				dialog.showWithTarget(fragment.getFragmentManager(), MessageDialog.TAG, fragment, 0);
			}
			
			EasyTracker.getTracker().sendEvent(ViewNames.invitationViewName,
					ViewNames.inputInviteCodeName, "", 0L);
			EasyTracker.getInstance().dispatch();
			
		} else if(message != null && !message.equals("")) {
			// コードが異常の場合など
			// エラーメッセージ通知
			MessageDialog dialog = MessageDialog.newInstance(message);
			dialog.show(fragment.getFragmentManager(), MessageDialog.TAG);
		}
	}

}
