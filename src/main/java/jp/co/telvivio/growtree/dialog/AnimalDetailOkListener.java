/*
 * Handles the OK button of an animal detail dialog: it plays sound 3, sends RESULT_OK with no data
 * and then dismisses the dialog.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Activity;
import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class AnimalDetailOkListener implements View.OnClickListener {
	final AnimalDetailDialog animalDialog;

	AnimalDetailOkListener(AnimalDetailDialog animalDetailDialog) {
		super();
		animalDialog = animalDetailDialog;
	}
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.imageButtonOk:
			SoundManager.getInstance().play(3);
			animalDialog.sendResult(Activity.RESULT_OK, null);
			animalDialog.dismiss();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
