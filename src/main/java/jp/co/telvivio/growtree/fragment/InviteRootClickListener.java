/*
 * Routes the invite menu's three buttons to their screens: each tap plays the tap sound, then
 * replaces the content of the fragmentContainer view with a new invite friend, code input or
 * present receiving fragment, passing true to replaceWith. A view ID outside these three only
 * plays the sound.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class InviteRootClickListener implements View.OnClickListener {

	final InviteRootFragment fragment;
	
	InviteRootClickListener(InviteRootFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		// タップ音
		SoundManager.getInstance().play(4);
		
		switch(v.getId()) {
		case R.id.imageButtonGetCodeView:
			InviteFriendFragment inviteFriendFragment = InviteFriendFragment.newInstance();
			BaseFragment.replaceWith(fragment.getFragmentManager(), R.id.fragmentContainer, inviteFriendFragment, true);
			break;
		case R.id.imageButtonInputCodeView:
			InputCodeFragment inputCodeFragment = InputCodeFragment.newInstance();
			BaseFragment.replaceWith(fragment.getFragmentManager(), R.id.fragmentContainer, inputCodeFragment,  true);
			break;
		case R.id.imageButtonGetPresentView:
			ReceivePresentFragment receivePresentFragment = ReceivePresentFragment.newInstance();
			BaseFragment.replaceWith(fragment.getFragmentManager(), R.id.fragmentContainer, receivePresentFragment, true);
			break;
		}
	}
}
