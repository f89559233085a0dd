/*
 * Ends the invite menu's wait once the code fetch replies: it dismisses and clears the progress
 * dialog, then enables the buttons only if a non-empty user ID is now stored, whatever errorCode
 * says.
 */
package jp.co.telvivio.growtree.fragment;

import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.InviteCodeListener;

class InviteRootLoadCallback implements InviteCodeListener {

	final InviteRootFragment fragment;
	
	InviteRootLoadCallback(InviteRootFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(int errorCode, String message) {
		// 処理完了
		if(fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
		
		// コード取得済みか
		String userId = GamePrefs.getUserId();
		boolean isFetched = (userId != null && !userId.equals(""));
		this.fragment.setButtonsEnabled(isFetched);
	}
}
