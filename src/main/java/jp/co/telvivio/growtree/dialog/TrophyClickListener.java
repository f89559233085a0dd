/*
 * Handles the trophy dialog's buttons. OK clears dismissOnPause, plays sound 3, reports RESULT_OK
 * and dismisses. Share plays sound 4 and sends code 4 with the text from buildTweetText as data,
 * leaving the dialog open.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Activity;
import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class TrophyClickListener implements View.OnClickListener {

	final TrophyDialog dialog;

	TrophyClickListener(TrophyDialog dialog) {

		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 通常のOK
			case R.id.imageButtonOk :
				this.dialog.dismissOnPause = false;
				SoundManager.getInstance().play(3);
				this.dialog.sendResult(Activity.RESULT_OK, null);
				this.dialog.dismiss();
				break;

			// Twitterツイートボタン
			case R.id.imageButtonShare :

				SoundManager.getInstance().play(4);
				// ツイート準備

				final String tweet = this.dialog.buildTweetText();
				this.dialog.sendResult(4, tweet);
				break;

		}
	};
}
