/*
 * Sends clicks on the add-on cell's inner button to the cell's stored listener with the cell as
 * source, doing nothing while none is set.
 */
package jp.co.telvivio.growtree.customview;

import android.view.View;

// Addon ボタンの View クリックイベントを Addon ボタンに転送するクラス
final class AddonClickForwarder implements View.OnClickListener {
	final AddonCellView owner;

	AddonClickForwarder(AddonCellView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.clickListener != null) {
			owner.clickListener.onClick(owner);
		}
	}
}
