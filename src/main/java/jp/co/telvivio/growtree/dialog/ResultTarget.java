/*
 * Implemented by the fragment or activity that receives dialog outcomes from
 * BaseDialogFragment.sendResult.
 */
package jp.co.telvivio.growtree.dialog;

import android.os.Bundle;

public interface ResultTarget {

	void onDialogResult(BaseDialogFragment dialog, String dialogTag, Bundle param, int resultCode, Object data);
}
