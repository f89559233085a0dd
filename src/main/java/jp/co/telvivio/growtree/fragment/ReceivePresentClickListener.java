/*
 * Handles clicks on the fragment's get-present button by playing sound 4 and calling
 * receivePresents. The MessageDialog check relies on receivePresents running its dialog
 * transaction at once. Clicks from any other view id fall through the switch and do nothing.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class ReceivePresentClickListener implements OnClickListener {
	final ReceivePresentFragment fragment;
	ReceivePresentClickListener(final ReceivePresentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View target) {
		int id = target.getId();

		switch (id) {
		case R.id.imageButtonGetPresent:
			// ignore taps while the result message is still shown
			if (!fragment.isFragmentShown(MessageDialog.TAG)) {
				SoundManager.getInstance().play(4);
				fragment.receivePresents();
			}
			break;
		}
	}
}
