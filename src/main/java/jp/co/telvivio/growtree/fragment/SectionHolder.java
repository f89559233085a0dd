/*
 * Caches a section header row's title view, stored as the row's tag.
 */
package jp.co.telvivio.growtree.fragment;

import android.widget.TextView;

class SectionHolder {
	public TextView titleView;
	final AchievementAdapter adapter;
	SectionHolder(AchievementAdapter _adapter) { adapter = _adapter; }
};
