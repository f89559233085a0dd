/*
 * Turns a tap on an animal of the album page into a NotificationCenter post, so the reaction lives
 * with whoever observes NOTIFICATION_ALBUMANIMALCLICK rather than in this listener.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.ui.NotificationCenter;

/**
 * 動物クリックリスナー
 * 
 */
class AlbumPageAnimalClickListener implements View.OnClickListener {
	/** 親フラグメント */
	final AlbumPageFragment fragment;

	/**
	 * コンストラクタ
	 * 
	 * @param fragment
	 */
	AlbumPageAnimalClickListener(AlbumPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Receivers of NOTIFICATION_ALBUMANIMALCLICK get this fragment at index 0 and the clicked
		// view at index 1.
		List list = new ArrayList();
		list.add(fragment);
		list.add(v);
		NotificationCenter.postNotification("NOTIFICATION_ALBUMANIMALCLICK", list);
	}
}
