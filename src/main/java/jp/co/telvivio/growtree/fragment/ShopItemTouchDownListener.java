/*
 * Reacts to a shop item button's touch down: it leaves only the touched button disabled among the
 * fragment's buttons and broadcasts NOTIFICATION_ITEMTOUCHDOWN, so observers can act on the
 * touched item without this listener knowing them.
 */
package jp.co.telvivio.growtree.fragment;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.ui.NotificationCenter;
import jp.co.telvivio.growtree.customview.OnTouchDownListener;
import jp.co.telvivio.growtree.customview.ShopItemButton;

class ShopItemTouchDownListener implements OnTouchDownListener {

	final ShopItemFragment owner;
	
	ShopItemTouchDownListener(ShopItemFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onTouchDown(ShopItemButton sender) {
		// All buttons are re-enabled first, so only the button just touched ends up disabled.
		owner.setButtonsEnabled(true);
		
		sender.setEnabled(false);
		// Observers receive the fragment at index 0 and the button at index 1.
		List userinfo = new ArrayList();
		userinfo.add(owner);
		userinfo.add(sender);
		
		NotificationCenter.postNotification("NOTIFICATION_ITEMTOUCHDOWN", userinfo);
	}
}
