/*
 * Looks up display strings and drawables by building resource names at run time, formats numbers
 * with grouping, and maps product indices to their point values from GameConstants. Name-based
 * lookups go through getIdentifier with this app's package.
 */
package jp.co.telvivio.growtree.network;

import android.content.Context;

import java.util.Locale;
import java.util.Random;

import jp.co.telvivio.growtree.constants.GameConstants;
import jp.co.telvivio.rollingzombie.R;

public class ResourceUtils {

	public static final String buildAchievementDetail (
			final Context _cont,
			final boolean _clear,
			final int _kind,
			final int _type,
			final boolean _name,
			final int _sub) {
		// 種類1かつ値1のときは専用の文言を使う
		boolean	special = (_kind == 1 && _type == 1);
		// The format string is fetched before the branch, so a string named for the kind must
		// exist even when the cleared text is returned instead.
		String	format = getStringByName(_cont, special ? "IDS_LBL_ACHIEVEMENT_DETAIL_1_SUB" : (String.format("IDS_LBL_ACHIEVEMENT_DETAIL_%d", _kind)));
		// Kinds 2 to 6 use the cleared text or the grouped _type. Kind 12 inserts the animal name
		// or a fallback text. Kind 11 uses the cleared text or _sub, and kind 10 always uses _sub.
		// Every other kind formats the grouped _type. For kind 3, not cleared, with type 1500, the
		// result is DETAIL_3's format filled with "1,500".
		return	(special ? format :
				(_kind == 2 || _kind == 3 || _kind == 4
						|| _kind == 5 || _kind == 6 ?
								(_clear ?
										_cont.getString(R.string.IDS_LBL_ACHIEVEMENT_DETAIL_10_SUB) :
										String.format(format, formatNumber(_type))) :
					(_kind == 12 ?
							String.format(format, _name ? getAnimalName(_cont, _type) : _cont.getString(R.string.IDS_LBL_ACHIEVEMENT_DETAIL_11_SUB)) :
					(_kind == 11 ?
							(_clear ? _cont.getString(R.string.IDS_LBL_ACHIEVEMENT_DETAIL_10_SUB) : String.format(format, _sub)) :
				(_kind == 10 ?
						String.format(format, _sub) :
				String.format(format, formatNumber(_type))
						)))));
	}

	public final static int	getAchievementDrawableId(int _kind) {
		// Kinds 1 to 4 and 0 have images; any other kind returns 0.
		return	(_kind == 1 ? R.drawable.achievement_cu :
					(_kind == 2 ? R.drawable.achievement_ag :
					(_kind == 3 ? R.drawable.achievement_au :
					(_kind == 4 ? R.drawable.achievement_pt :
					(_kind == 0 ? R.drawable.achievement_none :
					0
					)))));
	}

	public final static String formatNumber(int _num) {
		// Width 3 pads short numbers with spaces, which are then removed, and the comma flag adds
		// the locale's grouping: 5 gives "5" and 12345 gives "12,345" where the separator is a
		// comma.
		return	String.format(Locale.getDefault(), "%1$,3d", _num).replaceAll(" ", "");
	}

	public final static String getStringByName(final Context _cont, final String _name) {
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		return	_cont.getString(_cont.getResources().getIdentifier(_name, "string", _cont.getPackageName()));
	}
	public final static String getAnimalName(final Context _cont, final int _type) {
		return	getStringByName(_cont, String.format("IDS_LBL_ANIMAL_NAME_%d", _type));
	}
	public final static String getAlbumAnimalDetail(final Context _cont, final int _type) {
		return	getStringByName(_cont, String.format("IDS_MSG_ALBUM_ANIMALDETAIL_%d", _type));
	}
	private static Random	random = null;
	public final static Random getRandom() {
		if(random == null) {
			// Created once, seeded from the clock on first use, and shared by all later callers.
			random = new Random(System.currentTimeMillis());
		}
		return	random;
	}

	public final static int getDrawableId(final Context _cont, final String _name) {
		return	_cont.getResources().getIdentifier(_name, "drawable", _cont.getPackageName());
	}
	public final static int getFruitDrawableId(final Context _cont, final int _type) {
		return	getDrawableId(_cont, String.format("fruit_fruit%03d", _type));
	}
	public final static int getItemDrawableId(final Context _cont, final int _type) {
		return	getDrawableId(_cont, String.format("item_item%03d", _type));
	}
	public final static int getFriendDrawableId(final Context _cont, final int _type) {
		return	getDrawableId(_cont, String.format("friend%03d", _type));
	}
	public final static int getProductDp(final int _product) {
		// Test mode returns the test value for every product. Otherwise indices 0 to 4 map to the
		// five product values and anything else returns 0.
		return	(GameConstants.testMode ? GameConstants.testProductDp :
					(_product == 0 ? GameConstants.productDp001 :
					(_product == 1 ? GameConstants.productDp002 :
					(_product == 2 ? GameConstants.productDp003 :
					(_product == 3 ? GameConstants.productDp004 :
					(_product == 4 ? GameConstants.productDp005 :
					0
					))))));
	}

}
