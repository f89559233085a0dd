/*
 * Refreshes the invite friend screen's code once a fetch finishes, whatever the result, because
 * refreshCode reads the stored user ID itself.
 */
package jp.co.telvivio.growtree.fragment;

import jp.co.telvivio.growtree.network.InviteCodeListener;

class InviteCodeLoadCallback implements InviteCodeListener {

	final InviteFriendFragment fragment;
	
	InviteCodeLoadCallback(InviteFriendFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(int errorCode, String message) {
		// 成功・失敗に関わらずリフレッシュ
		this.fragment.refreshCode();
	}

}
