/*
 * Opens the license dialog from the info screen's license button. It first checks
 * InfoFragment.isLicenseDialogShown, so repeated taps do not stack dialogs, and the sound plays
 * only when a new dialog is actually shown.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import jp.co.telvivio.growtree.dialog.LicenseDialog;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class InfoClickListener implements View.OnClickListener {
  final InfoFragment infoFragment;

  InfoClickListener(InfoFragment infoFragment){
    this.infoFragment = infoFragment;
  }

  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.imageButtonLicense:
      // The lookup uses LicenseDialog.TAG, the same tag that show is given below.
      if (!infoFragment.isLicenseDialogShown()){
        SoundManager.getInstance().play(4);
          LicenseDialog.newInstance().show(
        		  infoFragment.getFragmentManager(), LicenseDialog.TAG);
          // Committed at once, so the next tap already finds the dialog.
          infoFragment.getFragmentManager().executePendingTransactions();
      }
      break;
    }

  }
}
