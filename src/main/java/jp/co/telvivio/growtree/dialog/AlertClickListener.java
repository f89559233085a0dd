/*
 * Forwards a tap on the alert's positive button to the owning fragment as result code 3 with no
 * data.
 */
package jp.co.telvivio.growtree.dialog;

import android.content.DialogInterface;

class AlertClickListener implements DialogInterface.OnClickListener {
  final AlertDialogFragment fragment;

  AlertClickListener(AlertDialogFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(DialogInterface dialog, int which) {
    this.fragment.sendResult(3, null);
  }
}
