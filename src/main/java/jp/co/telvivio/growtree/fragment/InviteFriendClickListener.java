/*
 * Handles the three buttons of the invite friend screen by view ID, playing the tap sound first
 * for every click, even for IDs that match no case. The clipboard button copies the shown code,
 * the review button opens the URL from a string resource in an external viewer, and the present
 * button opens the present list with the fragment as its result target and request code 0.
 */
package jp.co.telvivio.growtree.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.telvivio.growtree.dialog.PresentListDialog;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class InviteFriendClickListener implements View.OnClickListener {

	final InviteFriendFragment fragment;
	
	InviteFriendClickListener(InviteFriendFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		// タップ音
		SoundManager.getInstance().play(4);
		
		switch(v.getId()) {
		// クリップボードボタン
		case R.id.imageButtonClipBoard:
			fragment.copyCodeToClipboard();
			break;
			
		// レビューボタン
		case R.id.imageButtonReview:
			Uri uri = Uri.parse(fragment.getResources().getString(R.string.review_url));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			fragment.startActivity(intent);
			break;
			
		// プレゼントボタン
		case R.id.imageButtonPresentList:
			PresentListDialog dialog = PresentListDialog.newInstance();
			dialog.showWithTarget(fragment.getFragmentManager(), PresentListDialog.TAG, fragment, 0);
			break;
		}
	}
}
