/*
 * Handles the result of an invite-code fetch. It dismisses and clears the activity's progress
 * dialog if one is shown, then sets up ADAService only if a non-empty user id is now stored;
 * status and message are not checked.
 */
package jp.co.telvivio.rollingzombie;

import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.InviteCodeListener;

import net.jalnedor.appdriver.sdk.ADAService;

class FriendCodeListener implements InviteCodeListener {

	final MainActivity activity;
	FriendCodeListener(MainActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onResult(int status, String message) {
		if (activity.friendCodeDialog != null) {
			activity.friendCodeDialog.dismiss();
			activity.friendCodeDialog = null;
		}

    	String id = GamePrefs.getUserId();
    	if (id != null && id.length() > 0) {
            ADAService.setup(
            		activity, 0, "YOUR_APPDRIVER_SITE_KEY");
    	}
    }
}
