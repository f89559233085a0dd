/*
 * Holds a row's 1-based group number and child number, with -1 meaning the header.
 */
package jp.co.telvivio.growtree.fragment;

class AdapterPosition {
	public int group;
	public int child;
	final AchievementAdapter adapter;
	AdapterPosition(AchievementAdapter _adapter) { adapter = _adapter; }
};
