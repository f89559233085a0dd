package jp.co.telvivio.growtree.fragment;

import java.util.List;

import jp.co.telvivio.growtree.customview.ShopItemButton;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.ui.NotificationObserver;

/**
 * Reacts to item-button touch notifications, where the parameter must be a two-element list whose
 * second element is the ShopItemButton. A new item type becomes the selection, plays sound 4 and
 * refreshes the detail panel and buy button. Touching the item that is already selected does
 * nothing.
 */
class ShopItemTouchListener implements NotificationObserver {
	final ShopFragment shop;
	ShopItemTouchListener(final ShopFragment shop) {
		this.shop = shop;
	}

	@Override
	public void onNotification(final String name, final Object param) {
		if (param instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> target = (List<Object>)param;
			if (target.size() == 2) {
				ShopItemButton itemBtn = (ShopItemButton) target.get(1);
				if (shop.selectedItemType != itemBtn.getItemType()) {
					shop.selectedItemType = itemBtn.getItemType();
					SoundManager.getInstance().play(4);
					shop.updateItemDetail(shop.selectedItemType);
					shop.setBuyButtonEnabled(shop.canPurchase(shop.selectedItemType));
				}
			}
		}
	}
}
