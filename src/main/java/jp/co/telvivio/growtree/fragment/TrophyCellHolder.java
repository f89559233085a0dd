/*
 * Caches a trophy row's title and image views so recycled rows skip lookups.
 */
package jp.co.telvivio.growtree.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class TrophyCellHolder {
	public TextView titleView;
	public ImageView imageView;
	final AchievementAdapter adapter;
	TrophyCellHolder(AchievementAdapter _adapter) { adapter = _adapter; }
}
