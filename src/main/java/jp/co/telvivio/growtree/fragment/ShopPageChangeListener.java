/*
 * Keeps the shop in step when the pager settles on a page: it updates the 1-based page label,
 * re-enables the buttons of every loaded page and clears the selection.
 */
package jp.co.telvivio.growtree.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ShopPageChangeListener implements OnPageChangeListener {
	final ShopFragment shop;
	ShopPageChangeListener(final ShopFragment shop) {
		this.shop = shop;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (shop.pager != null) {
			shop.updatePageNumber(shop.pager.getCurrentItem() + 1);
			int pageCount = shop.getPageCount();
			for (int idx = 0; idx < pageCount; ++idx) {

				ShopItemFragment fragment = shop.getPageFragment(idx);
				if (fragment != null) {
					fragment.setButtonsEnabled(true);
				}
			}
		}

		// The selection is cleared even when the pager is gone: buy is disabled, the prompt is
		// shown via -1 and the type is reset.
		shop.setBuyButtonEnabled(false);
		shop.updateItemDetail(-1);
		shop.selectedItemType = -1;
	}
}
