/*
 * Keeps the album page label, the page buttons and the saved page in step with the pager.
 */
package jp.co.telvivio.growtree.fragment;

import android.support.v4.view.ViewPager;

import jp.co.telvivio.growtree.network.GamePrefs;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final AlbumFragment fragment;
	
	PageChangeListener(AlbumFragment _fragment) {
		fragment = _fragment;
	}
	
	/**
	 * {@inheritDoc}<br>
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * {@inheritDoc}<br>
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * {@inheritDoc}<br>
	 */
	@Override
	public void onPageSelected(int newPage) {
		if ( fragment.pager != null ) {
			// Reads the pager's current item rather than the argument and converts it to 1-based,
			// the form onViewCreated reads back when restoring the page.
			fragment.updatePageText(fragment.pager.getCurrentItem()+1);
			GamePrefs.setAlbumShowPage(fragment.pager.getCurrentItem() + 1);
		}
	}
}
