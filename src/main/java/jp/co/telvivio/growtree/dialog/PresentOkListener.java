/*
 * Handles the present list's OK button: it plays sound 3, reports RESULT_OK with no data through
 * sendResult, then dismisses. Clicks on any other view id are ignored.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Activity;
import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class PresentOkListener implements View.OnClickListener {
  final PresentListDialog dialog;

  PresentOkListener(PresentListDialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.okBtn:
      SoundManager.getInstance().play(3);
      this.dialog.sendResult(Activity.RESULT_OK, null);
      this.dialog.dismiss();
      break;
    }

  }
}
