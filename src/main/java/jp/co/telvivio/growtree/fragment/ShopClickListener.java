/*
 * Dispatches clicks for the shop's page arrows, coin button and buy button, playing sound 4 for
 * any click before the switch. The arrows move the pager one page with animation and stop at the
 * first and last page. The buy button opens a confirmation dialog when the selected item can be
 * purchased, and the not-enough dialog otherwise. Each dialog targets the ShopFragment, so its
 * answer arrives in onDialogResult.
 */
package jp.co.telvivio.growtree.fragment;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import jp.co.telvivio.growtree.core.UseItemDataNative;
import jp.co.telvivio.growtree.dialog.IconMessageDialog;
import jp.co.telvivio.growtree.dialog.NotEnoughDialog;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class ShopClickListener implements OnClickListener {
	final ShopFragment shop;
	ShopClickListener(final ShopFragment shop) {
		this.shop = shop;
	}

	@Override
	public void onClick(View target) {
		int id = target.getId();
		SoundManager.getInstance().play(4);
		switch (id) {
		case R.id.prevPageBtn:
			if (shop.pager != null) {
				int index = shop.pager.getCurrentItem() - 1;
				// Index 0 is the first page, so going back from it does nothing.
				if (index >= 0) {
					shop.pager.setCurrentItem(index, true);
				}
			}
			break;
		case R.id.nextPageBtn:
			if (shop.pager != null) {
				int index = shop.pager.getCurrentItem() + 1;
				// getPageCount returns 0 without a pager adapter, so next does nothing then; with
				// 3 pages the last index reachable is 2.
				if (shop.getPageCount() > index) {
					shop.pager.setCurrentItem(index, true);
				}
			}
			break;

		case R.id.coinBuyBtn:
			shop.showCoinPurchase();
			break;

		case R.id.itemBuyBtn: {
			// When no item matches the selected type, it counts as not purchasable.
			boolean isEnough = false;
			UseItemDataNative data = shop.findItemData(shop.selectedItemType);
			if (data != null) {
				isEnough = data.isPurchaseValid();
			}
			if (isEnough) {
				Context context = shop.getActivity().getApplicationContext();
				String bodyMessage = null;
				boolean showCancel = true;

				// A limit of -1 picks the temporary-item confirmation text; any other limit picks
				// the endure-item text.
				if (data.getPurchaseLimit() == -1) {
					bodyMessage = shop.getString(R.string.IDS_LBL_CONFIRM_TEMPORARYITEM);
				} else {
					bodyMessage = shop.getString(R.string.IDS_LBL_CONFIRM_ENDUREITEM);
				}
				int itemImage = ResourceUtils.getItemDrawableId(context, shop.selectedItemType);

				IconMessageDialog dialog = IconMessageDialog.newInstance(itemImage, bodyMessage, showCancel, true);
				// Uses request code 2 here and 1 for the not-enough dialog; onDialogResult tells
				// the two apart by dialog name.
				dialog.showWithTarget(shop.getFragmentManager(), dialog.getDialogName(), shop, 2);
			} else {
				NotEnoughDialog dialog = NotEnoughDialog.newInstance();
				dialog.showWithTarget(shop.getFragmentManager(), dialog.getDialogName(), shop, 1);
			}
		} break;
		}
	}
}
