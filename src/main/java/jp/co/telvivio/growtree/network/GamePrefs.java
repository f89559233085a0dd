/*
 * Typed getters and setters for game flags and counters kept through PrefsHelper, each bound to a
 * fixed key with its own default. Per-tree, per-fruit and per-animal values use keys built by
 * formatting the type number into the key name.
 */
package jp.co.telvivio.growtree.network;

import java.util.Locale;

import jp.co.telvivio.ui.PrefsHelper;

/**
 * @class GamePrefs
 * @brief ゲーム固有のPrefs．
 *
 */
public class GamePrefs extends PrefsHelper {
	public static void	setSoundEnabled(boolean _enabled) {
		putBoolean("SOUND_ENABLED", _enabled);
	}
	/**
	 * Like the tutorial and second-tree flags, this only ever writes true; no method here resets
	 * it.
	 */
	public final static void	setPointMaxSent() {
		putBoolean("SENT_POINTMAX_EVENT", true);
	}
	public final static boolean	isPointMaxSent() {
		return	getBoolean("SENT_POINTMAX_EVENT", false);
	}
	public static final void setTreeLevelUpSent(final int _treeType, final int _level) {
		String key = String.format(Locale.getDefault(), "SENT_LEVELUP_TREE_EVENT_TYPE%d", _treeType);
		// Keeps the highest level already sent for a tree type, so the stored value only grows
		// from a default of 1. For type 2, level 3 stores 3; a later call with 2 leaves 3; and
		// level 1 on an empty key writes nothing.
		if (getInt(key, 1) < _level) {
			putInt(key, _level);
		}
	}
	public static final int getTreeLevelUpSent(final int _treeType) {
		return	getInt(String.format(Locale.getDefault(), "SENT_LEVELUP_TREE_EVENT_TYPE%d", _treeType), 1);
	}
	public static final void setFruitLevelUpSent(final int _fruitType, final int _level) {
		String key = String.format(Locale.getDefault(), "SENT_LEVELUP_FRUIT_EVENT_TYPE%d", _fruitType);
		// The same only-increasing rule as for tree levels, kept under a separate key for each
		// fruit type.
		if (getInt(key, 1) < _level) {
			putInt(key, _level);
		}
	}
	public static final int getFruitLevelUpSent(final int _fruitType) {
		return	getInt(String.format(Locale.getDefault(), "SENT_LEVELUP_FRUIT_EVENT_TYPE%d", _fruitType), 1);
	}
	public final static void	setSaveAlertRead(final boolean _read) {
		putBoolean("READ_SAVEALERT", _read);
	}
	public final static boolean	isSaveAlertRead() {
		return	getBoolean("READ_SAVEALERT", false);
	}
	public final static void	setAnimalDetailRead(final int _kind) {
		putBoolean(String.format(Locale.getDefault(), "READ_ANIMALDETAIL_%d", _kind), true);
	}
	public final static boolean	isAnimalDetailRead(final int _kind) {
		return	getBoolean(String.format(Locale.getDefault(), "READ_ANIMALDETAIL_%d", _kind), false);
	}
	public final static void setTutorialEnded() {
		putBoolean("END_TUTORIAL", true);
	}
	public final static boolean	isTutorialEnded() {
		return	getBoolean("END_TUTORIAL", false);
	}
	public final static void	setSecondTreeReleased() {
		putBoolean("RELEASE_SECOND_TREE", true);
	}
	public final static boolean	isSecondTreeReleased() {
		return	getBoolean("RELEASE_SECOND_TREE", false);
	}
	public final static void	setInputPresentReceived(boolean received) {
		putBoolean("GOT_INPUTPRESENT", received);
	}
	public final static boolean	isInputPresentReceived() {
		return	getBoolean("GOT_INPUTPRESENT", false);
	}
	/**
	 * Sound defaults to on, while the other flags default to false.
	 */
	public static final boolean isSoundEnabled() {
		return	getBoolean("SOUND_ENABLED", true);
	}
	/**
	 * Reads, inverts and stores the sound setting and returns the new state, so a first call on
	 * fresh prefs turns sound off and returns false.
	 */
	public static final boolean toggleSound() {
		boolean enabled = !isSoundEnabled();
		setSoundEnabled(enabled);
		return	enabled;
	}

	public final static void	setPolicyEnd(boolean _end) {
		putBoolean("POLICY_END", _end);
	}
	public final static boolean	isPolicyEnd() {
		return	getBoolean("POLICY_END", false);
	}
	public final static void	setAlbumShowPage(int page) {
		putInt("ALBUM_SHOW_PAGE", page);
	}
	public final static int getAlbumShowPage() {
		// Album pages default to 1, while the invite counts default to 0.
		return	getInt("ALBUM_SHOW_PAGE", 1);
	}

	public final static void setInviteCount(int cnt) {
		putInt("INVITE_COUNT", cnt);
	}
	public final static int getInviteCount() {
		return	getInt("INVITE_COUNT", 0);
	}

	public final static void setInviteGetCount(int cnt) {
		putInt("INVITE_GET_COUNT", cnt);
	}
	public final static int getInviteGetCount() {
		return	getInt("INVITE_GET_COUNT", 0);
	}

	public final static void setUserId(String _userId) {
		putString("USER_ID", _userId);
	}
	public final static String getUserId() {
		// Returns null until setUserId has stored an ID.
		return	getString("USER_ID", null);
	}

	// 有料購入資業の返却前の残高を取得・設定
	public final static void	setUnshownPurchaseDp(int _dp) {
		putInt("UNSHOWN_PURCHASE_DP", _dp);
	}

	/**
	 * Read-modify-write on one key: with 300 stored, adding 200 stores 500.
	 */
	public final static void	addUnshownPurchaseDp(int _dp) {
		int cnt = getInt("UNSHOWN_PURCHASE_DP", 0);
		cnt += _dp;
		putInt("UNSHOWN_PURCHASE_DP", cnt);
	}

	public final static int		getUnshownPurchaseDp() {
		return	getInt("UNSHOWN_PURCHASE_DP", 0);
	}

}
