/*
 * Supplies the album pager's pages. The first pages each show five ordinary animals from the
 * parent's albumList. Every page after them shows one entry from the parent's rareAlbumList. Both
 * lists are read from the parent fragment each time the page count is asked for or a page is
 * built.
 */
package jp.co.telvivio.growtree.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import jp.co.telvivio.growtree.core.AlbumDataNative;

/**
 * アルバムビューアダプター
 * 
 */
class AlbumPagerAdapter extends FragmentPagerAdapter {
	/** 親フラグメント */
	final AlbumFragment fragment;

	/**
	 * コンストラクタ
	 * 
	 * @param fragment
	 * @param fm
	 */
	public AlbumPagerAdapter(AlbumFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	/**
	 * ノーマルアルバムのページ数を返します。1ページあたり5種類表示
	 * 
	 * @return
	 */
	public int getAlbumPageCount() {
		// This is integer division, so any part of TOTAL_ANIMAL_COUNT beyond a multiple of five
		// gets no page.
		return AlbumFragment.TOTAL_ANIMAL_COUNT / 5;
	}

	@Override
	public int getCount() {
		return getAlbumPageCount() + fragment.rareAlbumList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment page;
		if (position < getAlbumPageCount()) {
			AlbumPageFragment pageFragment = AlbumPageFragment.newInstance(position);
			pageFragment.setAnimals(fragment.albumList);
			page = pageFragment;
		} else {
			AlbumAnimalCellFragment cellFragment = AlbumAnimalCellFragment.newInstance(position);
			// Subtracting the normal page count indexes the rare list: with 4 normal pages,
			// position 5 takes rare entry 1.
			cellFragment.setAlbumData((AlbumDataNative) fragment.rareAlbumList.get(position - getAlbumPageCount()));
			page = cellFragment;
		}
		return page;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and rebuild its pages whenever the adapter is
		// notified of a change, so edits to the parent's lists appear.
		return POSITION_NONE;
	}
}
