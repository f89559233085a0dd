package jp.co.telvivio.growtree.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

import jp.co.telvivio.ui.DebugLog;

/**
 * Supplies the shop's item pages, each a ShopItemFragment built for its position and given the
 * shop's shared item list.
 */
class ShopPagerAdapter extends FragmentPagerAdapter {
	final ShopFragment shop;
	public ShopPagerAdapter(final ShopFragment shop, final FragmentManager fragmentManager) {
		super(fragmentManager);
		this.shop = shop;
	}

	@Override
	public int getCount() {
		// four items per page
		if(shop.itemDataList != null){
			// Rounded up, so 9 items give 3 pages. Pages exist only once the list is set.
			return (shop.itemDataList.size() + 3)/4;
		}
		else {
			return 0;
		}
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment with the page's tag exists yet, so
		// restored pages skip it.
		DebugLog.logDebugMessage(String.format(Locale.getDefault(), "ShopFragment getItem( position = %d )", position));
		ShopItemFragment fragment = ShopItemFragment.newInstance(position);
		fragment.setItems(shop.itemDataList);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}
}
