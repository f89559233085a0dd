/*
 * Closes the tutorial when its close button is clicked, but only once closeEnabled is set; clicks
 * before that are ignored.
 */
package jp.co.telvivio.growtree.dialog;

import android.view.View;

import jp.co.telvivio.rollingzombie.R;

class TutorialCloseListener implements View.OnClickListener {
	final TutorialDialog tutorialDialog;

	TutorialCloseListener(TutorialDialog dialog) {
		super();
		tutorialDialog = dialog;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonClose:
			if(tutorialDialog.closeEnabled) {
				tutorialDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
