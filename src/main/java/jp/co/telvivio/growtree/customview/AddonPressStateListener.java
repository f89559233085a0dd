/*
 * Mirrors touch state on an AddonCellView: a down shows the pressed look, an up or cancel restores
 * the normal look, and moves leave the current look as it is.
 */
package jp.co.telvivio.growtree.customview;

import android.view.MotionEvent;
import android.view.View;

// Addon ボタンのタッチに応じて押下表示と通常表示を切り替えるクラス
final class AddonPressStateListener implements View.OnTouchListener {
	final AddonCellView owner;

	AddonPressStateListener(AddonCellView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.owner.showPressedState();
		} else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.owner.showNormalState();
		}

		// Returns false so the event is not consumed: the normal click handling still runs and
		// AddonClickForwarder still fires.
		return false;
	}
}
