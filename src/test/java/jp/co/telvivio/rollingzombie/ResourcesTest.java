/*
 * Runs three checks that only read resources. First, each layout is inflated, and every listed
 * view id must be found and must match the class or layout params that app code casts it to, or
 * must show a drawable of positive intrinsic size. Second, resource lookups that build names
 * through ResourceUtils are run over every index the game data uses. Third, each listed format
 * string is formatted with sample arguments, all of which must appear in the result. LAYOUTS and
 * FORMATS drive the loops, so a new view lookup or format string in app code needs a new row here.
 */
package jp.co.telvivio.rollingzombie;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Arrays;
import jp.co.telvivio.growtree.customview.AlbumAnimalButton;
import jp.co.telvivio.growtree.customview.ShopItemButton;
import jp.co.telvivio.growtree.customview.WidthFitTextView;
import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.network.ResourceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout has the views its class looks up, of the types it casts them to; the resources the
 * code finds by name exist over the data ranges; format strings take the arguments the code passes.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	/** Check: the view shows a drawable (or background) whose size the code reads. */
	private static final Class<?> SIZED = Drawable.class;
	/**
	 * Row marker requiring the view's layout params to be RelativeLayout.LayoutParams. It is
	 * recognised as a LayoutParams subclass, not by identity, so any LayoutParams class can be
	 * used the same way.
	 */
	private static final Class<?> IN_RELATIVE = RelativeLayout.LayoutParams.class;
	/**
	 * The same kind of marker for LinearLayout.LayoutParams, as needed where the code casts a
	 * view's params inside a LinearLayout.
	 */
	private static final Class<?> IN_LINEAR = LinearLayout.LayoutParams.class;

	// { layout, id, checks..., id, checks... }: a check is the type the code casts the view to, SIZED,
	// or the layout params class the code casts the view's params to.
	private static final Object[][] LAYOUTS = {
		{ R.layout.activity_main, R.id.fragmentContainer, ViewGroup.class },
		{ R.layout.fragment_top, R.id.viewGroupRoot, View.class, R.id.imageButtonSound, ImageButton.class, IN_LINEAR,
			R.id.imageButtonHelp, IN_LINEAR, R.id.imageButtonInfo, View.class, R.id.imageViewStartLogo, SIZED,
			R.id.titleView, SIZED, R.id.viewGroupButton, IN_RELATIVE, R.id.iconAdView, IN_RELATIVE },
		{ R.layout.fragment_game, R.id.gameView, GameView.class, R.id.iconAdView, IN_RELATIVE,
			R.id.appliPromotionBtn, ImageButton.class, IN_RELATIVE, R.id.adContainer, ViewGroup.class,
			R.id.loadingView, View.class },
		{ R.layout.fragment_addon, R.id.header, ViewGroup.class, R.id.imageViewTitle, ImageView.class,
			R.id.imageButtonInvite, ImageButton.class, R.id.viewGroupInviteBtn, ViewGroup.class, R.id.rewardBtn, View.class,
			R.id.viewGroupRewardBtn, ViewGroup.class, R.id.textViewEmpty, TextView.class, R.id.listViewAddon, ListView.class },
		{ R.layout.layout_addoncell, R.id.textViewAddonName, TextView.class, R.id.textViewAddonPrice, TextView.class,
			R.id.viewGroupCellButton, ViewGroup.class },
		{ R.layout.fragment_album, R.id.prevPageBtn, ImageButton.class, R.id.nextPageBtn, ImageButton.class,
			R.id.pageNumView, TextView.class, R.id.pager, ViewPager.class, R.id.textViewPercent, TextView.class,
			R.id.imageButtonHelp, ImageButton.class, R.id.bgView, SIZED, R.id.header, IN_RELATIVE, R.id.titleView, SIZED,
			R.id.completeContainer, SIZED, R.id.imageViewCompleteText, SIZED, R.id.imageViewPercent, SIZED,
			R.id.pageContainer, IN_RELATIVE },
		{ R.layout.fragment_animalcell, R.id.animalBtn1, AlbumAnimalButton.class, R.id.animalBtn2, AlbumAnimalButton.class,
			R.id.animalBtn3, AlbumAnimalButton.class, R.id.animalBtn4, AlbumAnimalButton.class, R.id.animalBtn5, AlbumAnimalButton.class },
		{ R.layout.fragment_rareanimalcell, R.id.animalBtn, AlbumAnimalButton.class, R.id.animalView, ImageView.class,
			R.id.animalBgBtn, ImageButton.class, R.id.newIcon, SIZED, IN_RELATIVE },
		{ R.layout.fragment_help, R.id.imageButtonHelpPage, ImageButton.class, SIZED, IN_LINEAR,
			R.id.buttonLinkAgreement, Button.class, R.id.buttonLinkPrivacy, Button.class, R.id.buttonLinkLaw, Button.class,
			R.id.header, IN_LINEAR, R.id.titleView, SIZED, R.id.scrollView, IN_LINEAR, R.id.textContainer, View.class,
			R.id.text1, TextView.class, IN_LINEAR, R.id.text2, TextView.class, IN_LINEAR, R.id.text3, TextView.class, IN_LINEAR,
			R.id.text4, TextView.class, IN_LINEAR, R.id.text5, TextView.class, IN_LINEAR, R.id.text6, TextView.class, IN_LINEAR,
			R.id.text7, TextView.class, IN_LINEAR, R.id.text8, TextView.class, IN_LINEAR },
		{ R.layout.fragment_info, R.id.textViewVersion, TextView.class, R.id.textViewVersionTitle, TextView.class,
			R.id.header, IN_LINEAR, R.id.imageButtonLicense, ImageButton.class, SIZED,
			R.id.tanukiLogo, View.class, R.id.viewGroupFadein, ViewGroup.class },
		{ R.layout.fragment_inputcode, R.id.viewGroupUnsent, ViewGroup.class, R.id.viewGroupSent, ViewGroup.class,
			R.id.header, ViewGroup.class, R.id.textViewHeader, TextView.class, R.id.textViewOne, TextView.class,
			R.id.textViewTwo, TextView.class, R.id.textViewThree, TextView.class, R.id.editTextCode, EditText.class,
			R.id.imageButtonSendCode, ImageButton.class, R.id.imageViewTitle, ImageView.class,
			R.id.viewGroupOne, ViewGroup.class, R.id.viewGroupTwo, ViewGroup.class },
		{ R.layout.fragment_invitefriend, R.id.textViewFriendCode, TextView.class, R.id.imageButtonClipBoard, ImageButton.class,
			R.id.imageButtonReview, ImageButton.class, R.id.imageButtonPresentList, ImageButton.class,
			R.id.header, ViewGroup.class, R.id.textViewHeader, TextView.class, R.id.textViewOne, TextView.class,
			R.id.textViewTwo, TextView.class, R.id.imageViewTitle, ImageView.class },
		{ R.layout.fragment_inviteroot, R.id.imageButtonGetCodeView, ImageButton.class,
			R.id.imageButtonInputCodeView, ImageButton.class, R.id.imageButtonGetPresentView, ImageButton.class,
			R.id.header, ViewGroup.class, R.id.textViewHeader, TextView.class, R.id.textViewOne, TextView.class,
			R.id.textViewTwo, TextView.class, R.id.imageViewTitle, ImageView.class },
		{ R.layout.fragment_receivepresent, R.id.viewGroupAfterCheck, ViewGroup.class,
			R.id.imageButtonGetPresent, ImageButton.class, R.id.textViewInviteCount, TextView.class,
			R.id.textViewPresentDP, TextView.class, R.id.textViewBeforeCheck, TextView.class, R.id.header, ViewGroup.class,
			R.id.imageViewTitle, ImageView.class, R.id.textViewHeader, TextView.class, R.id.textViewOne, TextView.class,
			R.id.viewGroupOne, ViewGroup.class },
		{ R.layout.fragment_shop, R.id.prevPageBtn, ImageButton.class, R.id.nextPageBtn, ImageButton.class,
			R.id.pageNumView, TextView.class, R.id.pager, ViewPager.class, R.id.itemTitleView, TextView.class,
			R.id.itemPurchasedView, TextView.class, R.id.itemDetailView, TextView.class, R.id.itemDetailContainer, View.class,
			R.id.selectItemView, TextView.class, R.id.itemBuyBtn, ImageButton.class, R.id.imageViewCoinFrame, ImageView.class,
			R.id.pointView, TextView.class, R.id.header, ViewGroup.class, R.id.imageViewTitle, ImageView.class,
			R.id.coinBuyBtn, ImageButton.class, R.id.pointDetailContainer, ViewGroup.class },
		{ R.layout.fragment_shopitem, R.id.itemBtn1, ShopItemButton.class, R.id.itemBtn2, ShopItemButton.class,
			R.id.itemBtn3, ShopItemButton.class, R.id.itemBtn4, ShopItemButton.class,
			R.id.viewGroupRoot, ViewGroup.class, R.id.itemView, ImageView.class, R.id.priceView, TextView.class },
		{ R.layout.fragment_trophy, R.id.header, ViewGroup.class, R.id.imageViewTitle, ImageView.class,
			R.id.imageButtonHelp, ImageButton.class, R.id.listView, ListView.class },
		{ R.layout.layout_trophycell, R.id.titleView, TextView.class, R.id.imageViewTrophy, ImageView.class, R.id.bgView, ImageView.class },
		{ R.layout.layout_trophysection, R.id.titleView, TextView.class, R.id.bgView, ImageView.class },
		{ R.layout.dialog_animaldetail, R.id.imageViewAnimal, ImageView.class, R.id.imageViewCommentBg, SIZED,
			R.id.textViewAnimalName, TextView.class, IN_LINEAR, R.id.textViewAnimalComment, TextView.class, IN_RELATIVE,
			R.id.textViewAnimalInfo, WidthFitTextView.class, IN_LINEAR, R.id.imageButtonOk, SIZED },
		{ R.layout.dialog_confirm_agreement, R.id.imageButtonPreview, View.class, R.id.imageButtonAgree, View.class,
			R.id.imageButtonDiagree, View.class },
		{ R.layout.dialog_ending, R.id.buttonClose, View.class, R.id.imageViewAnimals, ImageView.class },
		{ R.layout.dialog_lisence, R.id.textViewLisence, TextView.class, R.id.okBtn, View.class },
		{ R.layout.dialog_message, R.id.iconView, ImageView.class, R.id.messageView, TextView.class,
			R.id.okBtn, ImageButton.class, R.id.cancelBtn, ImageButton.class, R.id.closeBtn, ImageButton.class },
		{ R.layout.dialog_newtrophy, R.id.listViewTrophy, ListView.class, R.id.textViewGotDP, TextView.class,
			R.id.imageButtonShare, View.class, R.id.imageButtonOk, View.class },
		{ R.layout.layout_newtrophycell, R.id.titleView, TextView.class, R.id.imageViewTrophy, ImageView.class },
		{ R.layout.dialog_presentlist, R.id.listViewPresent, ListView.class, R.id.okBtn, View.class },
		{ R.layout.layout_presentcell, R.id.textViewTitle, TextView.class, R.id.textViewValue, TextView.class },
		{ R.layout.dialog_tutorial, R.id.textViewTutorial, TextView.class, R.id.textViewPageNum, TextView.class,
			R.id.viewGroupMessage, ViewGroup.class, IN_RELATIVE,
			R.id.imageViewArrowTop, SIZED, IN_RELATIVE, R.id.imageViewArrowTopRight, SIZED, IN_RELATIVE,
			R.id.imageViewArrowBottom, SIZED, IN_RELATIVE, R.id.buttonClose, View.class },
		{ R.layout.fragment_agreement, R.id.webView, WebView.class },
	};

	/**
	 * The test application's context, which is used for inflation, resource name lookups and
	 * string formatting.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyLayoutHasTheViewsItsCodeLooksUp() {
		// Each row is read left to right. An Integer is an id that becomes the current view, and
		// each Class after it is checked against that view until the next id.
		for (Object[] row : LAYOUTS) {
			// Inflated into a RelativeLayout, as the <merge> rows are by their compound views.
			View root = LayoutInflater.from(context).inflate((Integer) row[0], new RelativeLayout(context), true);
			// The layout's entry name, such as fragment_top, prefixes every failure message for
			// the row.
			String layout = context.getResources().getResourceEntryName((Integer) row[0]);
			// v and what carry the current id's view and label to the checks after it. So every
			// row must put an id right after the layout; otherwise the first check would meet a
			// null v.
			View v = null;
			String what = null;
			for (int i = 1; i < row.length; i++) {
				if (row[i] instanceof Integer) {
					// Inflating with attach set to true returns the parent itself, so root is the
					// new RelativeLayout and findViewById searches everything inflated into it.
					v = root.findViewById((Integer) row[i]);
					what = layout + "/" + context.getResources().getResourceEntryName((Integer) row[i]);
					// A missing id fails with a label such as fragment_game/gameView.
					assertNotNull(what, v);
					continue;
				}
				// Every non-Integer entry must be a Class, or this cast throws.
				Class<?> check = (Class<?>) row[i];
				// SIZED is matched by identity before the other branches. Drawable is neither a
				// LayoutParams class nor a view type, so it can't be confused with them.
				if (check == SIZED) {
					// An ImageView is judged by its source drawable and any other view by its
					// background. So an ImageView whose image is set only as a background fails.
					Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
					// Drawables with no fixed size, such as a plain ColorDrawable, report -1 and
					// fail, just as a missing drawable does.
					assertTrue(what + " has a sized drawable", d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0);
				} else if (ViewGroup.LayoutParams.class.isAssignableFrom(check)) {
					// A top-level view takes its params from the RelativeLayout it was inflated
					// into, so IN_LINEAR on it would always fail. Nested views get the params of
					// their own parent.
					assertTrue(what + " has " + check.getName(), check.isInstance(v.getLayoutParams()));
				} else {
					// isInstance accepts subclasses, so an entry of View.class only requires the
					// view to exist.
					assertTrue(what + " is a " + check.getSimpleName(), check.isInstance(v));
				}
			}
		}
	}

	/**
	 * The lookups whose results go unchecked pass as long as they don't throw. assertSized also
	 * checks the returned drawable id.
	 */
	@Test
	public void resourcesLookedUpByNameExistOverTheDataRanges() {
		// Animal types 1 to 30: name, album detail and friend drawable.
		for (int type = 1; type <= 30; type++) {
			ResourceUtils.getAnimalName(context, type);
			ResourceUtils.getAlbumAnimalDetail(context, type);
			assertSized(ResourceUtils.getFriendDrawableId(context, type));
		}
		// Item types 1 to 8: title and detail strings by name, and the item drawable.
		for (int type = 1; type <= 8; type++) {
			ResourceUtils.getStringByName(context, "IDS_LBL_ITEM_TITLE_" + type);
			ResourceUtils.getStringByName(context, "IDS_LBL_ITEM_DETAIL_" + type);
			assertSized(ResourceUtils.getItemDrawableId(context, type));
		}
		for (int type = 1; type <= 9; type++) {
			// %03d pads the number to three digits, so type 1 looks up fruit_leaf001 and type 9
			// looks up fruit_leaf009.
			assertSized(ResourceUtils.getDrawableId(context, String.format("fruit_leaf%03d", type)));
		}
		for (int type = 1; type <= 5; type++) {
			assertSized(ResourceUtils.getFruitDrawableId(context, type));
			for (String name : new String[] { "farm_bg%03d", "farm_count_fruit%03d", "farm_level_fruit%d",
					"farm_level_fruit%d_up", "addon_btn_item%d_up", "addon_btn_item%d_dn" }) {
				// The patterns mix padded and plain numbers. For type 3, farm_bg%03d gives
				// farm_bg003, while farm_level_fruit%d gives farm_level_fruit3.
				assertSized(ResourceUtils.getDrawableId(context, String.format(name, type)));
			}
		}
		// Achievement groups 1..13: section titles, and details formatted with the arguments the code passes.
		for (int kind = 1; kind <= 13; kind++) {
			ResourceUtils.getStringByName(context, "IDS_LBL_ACHIEVEMENT_TITLE_" + kind);
			// Each group is built once released and once not, with 27 passed for group 12, 1234
			// for the others, and 7 as the last argument.
			for (boolean released : new boolean[] { true, false }) {
				// Group 12 names an animal (its condition); 10 and 11 show the tree type; the others a count.
				String detail = ResourceUtils.buildAchievementDetail(context, false, kind, kind == 12 ? 27 : 1234, released, 7);
				// Kinds 10 and 11 expect the last argument, 7. Kind 12 expects animal 27's name
				// when released, and otherwise the DETAIL_11_SUB text. Every other kind expects
				// 1234 with a grouping comma, 1,234.
				String expected = kind == 10 || kind == 11 ? "7" : kind != 12 ? "1,234" : released
						? ResourceUtils.getAnimalName(context, 27) : context.getString(R.string.IDS_LBL_ACHIEVEMENT_DETAIL_11_SUB);
				// contains rather than equals, so the wording around the value may change freely.
				assertTrue(detail, detail.contains(expected));
			}
		}
		// Only required not to throw when 0 is passed as the last argument.
		ResourceUtils.buildAchievementDetail(context, false, 1, 1, true, 0); // the first friend's own text
	}

	private void assertSized(int id) {
		// 0 is never a valid resource id, so a failed name lookup is caught here before
		// getDrawable.
		assertNotEquals(0, id);
		Drawable d = context.getResources().getDrawable(id, null);
		// Only the width is checked here, while the SIZED layout check also needs a positive
		// height; the entry name labels the failure.
		assertTrue(context.getResources().getResourceEntryName(id), d.getIntrinsicWidth() > 0);
	}

	// { string, the arguments the code formats it with }
	private static final Object[][] FORMATS = {
		{ R.string.IDS_MSG_REWARD_GET_POINT, 15 }, { R.string.IDS_MSG_PURCHASED, 15 },
		{ R.string.IDS_LBL_COMMON_PAGECOUNT, 2, 6 }, { R.string.IDS_LBL_ALBUM_ANIMALNAME, 12, "Owl" },
		{ R.string.IDS_LBL_ALBUM_ANIMALCOUNT, "1,234", "56" }, { R.string.IDS_LBL_FIND_NEWTREE, "Owl" },
		{ R.string.addon_error_request_addonlist_others, 42 }, { R.string.IDS_MSG_GOT_PRESENT, 15 },
		{ R.string.IDS_LBL_INVITE_COUNT, 15 }, { R.string.IDS_LBL_AVAILABLE_PRESENT_POINT, 15 },
		{ R.string.IDS_LBL_ITEM_TITLE_8_EXTRA, 15 }, { R.string.IDS_LBL_PRESENT_DETAIL1, 15 },
		{ R.string.IDS_LBL_PRESENT_DETAIL2, 15 }, { R.string.invite_presentlist_count, 15 },
		{ R.string.IDS_MSG_TWEET, "Owl" }, { R.string.IDS_LBL_GOT_ACHIEVEMENT_POINT, 15 },
		{ R.string.animal_balloon_nutscount, "1,234" },
	};

	@Test
	public void formatStringsTakeTheArgumentsTheCodePasses() {
		for (Object[] row : FORMATS) {
			// The row after the string id is the argument list: indices 1 to the end.
			Object[] args = Arrays.copyOfRange(row, 1, row.length);
			// String.format ignores extra arguments but throws when a specifier's argument is
			// missing or of the wrong type, such as %d given a String.
			String text = String.format(context.getString((Integer) row[0]), args);
			for (Object arg : args) {
				// Every argument must show in the text. A string that prints only %1$s when two
				// arguments were passed fails here.
				assertTrue(text, text.contains(arg.toString()));
			}
		}
	}
}
