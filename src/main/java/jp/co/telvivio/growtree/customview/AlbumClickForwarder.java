/*
 * Sends clicks on the album background button to the album button's stored listener with the album
 * button as source, ignoring them while none is set.
 */
package jp.co.telvivio.growtree.customview;

import android.view.View;

// Album ボタンの背景ボタンのクリックイベントを Album ボタンに転送するクラス
final class AlbumClickForwarder implements View.OnClickListener {
	final AlbumAnimalButton owner;

	AlbumClickForwarder(AlbumAnimalButton owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.clickListener != null) {
			owner.clickListener.onClick(owner);
		}
	}
}
