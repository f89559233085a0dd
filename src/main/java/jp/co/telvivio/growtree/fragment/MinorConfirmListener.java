/*
 * When an add-on cell is tapped, opens a purchase confirmation dialog with the AddonFragment as
 * its target. Nothing opens while the fragment is busy or a dialog is already open.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import jp.co.telvivio.growtree.dialog.AlertDialogFragment;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class MinorConfirmListener implements View.OnClickListener {

	final AddonFragment fragment;
	
	MinorConfirmListener(AddonFragment _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public void onClick(View v) {
		if ( fragment.busy ) {
			return;
		}

		{
			// The tag holds the cell's position; purchaseIndex is updated even when a dialog is
			// already open.
			int index = (Integer)v.getTag();
			fragment.purchaseIndex = index;
			if ( ! fragment.hasOpenDialog(null) ) {
				// 購入確認ダイアログ
				SoundManager.getInstance().play(4);
				String message = fragment.getResources().getString(R.string.IDS_MSG_CONFIRM_MINOR);
				AlertDialogFragment dlg = AlertDialogFragment.newInstance(message, false, true);
				dlg.showWithTarget(fragment.getFragmentManager(), AlertDialogFragment.TAG, fragment, 0);
				// Commits the show at once rather than leaving it queued.
				fragment.getFragmentManager().executePendingTransactions();
			}
		}
	}
}
