/*
 * Callback a ShopItemButton fires with itself when a touch goes down.
 */
package jp.co.telvivio.growtree.customview;

public interface OnTouchDownListener {
	public void onTouchDown(ShopItemButton view);
}
