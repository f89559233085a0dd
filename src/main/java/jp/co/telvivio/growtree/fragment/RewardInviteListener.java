/*
 * Handles the add-on screen's reward and invite buttons, ignoring taps while the fragment is busy.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

import net.jalnedor.appdriver.sdk.ADAService;

class RewardInviteListener implements View.OnClickListener {
	
	final AddonFragment fragment;
	
	RewardInviteListener(AddonFragment _fragment) {
		fragment = _fragment;
	}

	@Override
	public void onClick(View v) {
		if ( fragment.busy ) {
			return;
		}
		switch( v.getId() ) {
		case R.id.rewardBtn:
			{
				// ADA
				ADAService.openOfferWall(fragment.getActivity(), 3438, GamePrefs.getUserId());
				// Marking the fragment busy makes later taps here, and in MinorConfirmListener,
				// return early.
				fragment.setBusy();
			}
			break;
		case R.id.imageButtonInvite:
			// When invites are allowed, the invite screen replaces the main container. Otherwise a
			// message dialog explains, shown only if one isn't already open.
			if ( fragment.enabled ) {
				SoundManager.getInstance().play(4);
				InviteRootFragment inviteRootFragment = InviteRootFragment.newInstance();
				BaseFragment.replaceWith(fragment.getFragmentManager(), R.id.fragmentContainer, inviteRootFragment, true);
			} else {
				if ( ! fragment.isFragmentShown(MessageDialog.TAG) ) {
					SoundManager.getInstance().play(4);
					MessageDialog dlg = MessageDialog.newInstance(fragment.getResources().getString(R.string.invite_disallowed));
					dlg.show(fragment.getFragmentManager(), MessageDialog.TAG);
				}
			}
			break;
		}
	}
}
