/*
 * Walks the app's menu screens from a fixed saved game: title, agreement, info and help, album,
 * trophies, shop, coin shop and invitations. start sets up a GameServerStandIn, points the
 * growtree.server property at it, registers BillingStandInService for the billing bind intent and
 * writes SAVE before the activity is built, so what the screens list follows from that save.
 * Screens are driven by clicks and back presses and observed through the fragment in
 * fragmentContainer and through dialogs found by tag. Work done off the main thread is waited on
 * with await, which sleeps and idles the main looper in turn.
 */
package jp.co.telvivio.growtree.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.inapp.billing.service.BillingStandInService;

import jp.co.telvivio.growtree.dialog.AgreementDialog;
import jp.co.telvivio.growtree.dialog.AgreementPageDialog;
import jp.co.telvivio.growtree.dialog.AlertDialogFragment;
import jp.co.telvivio.growtree.dialog.AnimalDetailDialog;
import jp.co.telvivio.growtree.dialog.LicenseDialog;
import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.dialog.IconMessageDialog;
import jp.co.telvivio.growtree.dialog.NotEnoughDialog;
import jp.co.telvivio.growtree.dialog.PresentListDialog;
import jp.co.telvivio.growtree.dialog.TrophyDialog;
import jp.co.telvivio.glgame.StandInGL;
import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.rollingzombie.MainActivity;
import jp.co.telvivio.rollingzombie.R;
import jp.co.telvivio.server.GameServerStandIn;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Built fresh in start for every test, after the server, billing service and save file are
	 * ready.
	 */
	private MainActivity activity;

	/**
	 * A saved game in the native core's save format (the io lists of src/main/cpp/GrowTreeGame.h): tutorial over,
	 * 4 D-points, tree 1 with a nut on the ground at position 0 and 9 nuts picked so far, befriended animals 1 and
	 * 26 (rare), the eight shop items, trophies 1 (earned), 2 and 6 (for 10 nuts).
	 */
	private static final String SAVE = "GROWTREE1 10 0 0 -1 1 1 7 1 4 0 0 1 1 0 0 0 90 4 1 1 0 -1 2 1 0 -1 3 1 1 10"
			+ " 4 1 1 10 0 1 2 1 0 1 0 2 1 1 1 3 26 1 1 20 5 9 1 9 0 2 0 0 3 0 0 4 0 0 5 0 8 0 0 0 1 3 -1 1800 0 0"
			+ " 0 0 0 2 3 -1 1800 0 0 0 0 0 3 3 -1 1800 0 0 0 0 0 4 5 -1 3600 0 0 0 0 0 5 10 3 -1 0 0 0 0 0 6 5 -1 3600 0 0"
			+ " 0 0 0 7 8 -1 3600 0 0 0 0 0 8 8 -1 3600 0 0 3 0 1 1 1 1 1 1 0 1 0 0 2 1 2 10 1 0 2 0 0 6 2 1 10 1 1 1";

	private GameServerStandIn server;
	/**
	 * The growtree.server value from before the test, null if it was unset, so stop can put it
	 * back.
	 */
	private String setting;

	/**
	 * Posts a form to the server's api endpoint and returns the text inside its <code> element; if
	 * the answer has no such element, the pattern does not match and the whole answer comes back.
	 */
	private String post(String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseAddress() + "/Service.asmx/api").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes());
		String answer = new String(c.getInputStream().readAllBytes());
		return answer.replaceAll(".*<code>(.*)</code>.*", "$1");
	}

	@Before
	public void start() throws Exception {
		// The game server stand-in knows this player.
		server = new GameServerStandIn(0);
		// System.setProperty returns the previous value, which is kept for stop.
		setting = System.setProperty("growtree.server", server.baseAddress());
		// The user id becomes whatever code the server hands out, which the friend-code screen is
		// later compared against.
		GamePrefs.setUserId(post("CMD=GETINVITEDCODE"));
		// The store's billing service is there.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName(RuntimeEnvironment.getApplication(), BillingStandInService.class),
				Robolectric.setupService(BillingStandInService.class).onBind(null));
		// Written before the activity is built, so the core loads this save rather than starting a
		// new game.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), ".userdata").toPath(), SAVE.getBytes());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		// System.setProperty rejects a null value, so a property that was unset before is cleared
		// instead.
		if (setting == null) System.clearProperty("growtree.server"); else System.setProperty("growtree.server", setting);
	}

	private FragmentManager fm() { return activity.getSupportFragmentManager(); }
	private Fragment screen() { return fm().findFragmentById(R.id.fragmentContainer); }
	private Dialog dialog(String tag) {
		// Null when no fragment carries the tag, which is how a dismissed dialog is detected.
		DialogFragment f = (DialogFragment) fm().findFragmentByTag(tag);
		return f == null ? null : f.getDialog();
	}
	private void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	/**
	 * Polls up to 500 times at 20 ms, about 10 s. The final assertTrue turns a timeout into a test
	 * failure.
	 */
	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
	/**
	 * Idling after the click lets the fragment transactions and posts it caused run before the
	 * next check.
	 */
	private void click(View root, int id) { root.findViewById(id).performClick(); idle(); }
	private void click(int id) { click(screen().getView(), id); }
	private void back() { activity.onBackPressed(); idle(); }
	/**
	 * getNextStartedActivity consumes the intent it returns, so successive calls read successive
	 * starts.
	 */
	private Intent started() { return shadowOf(activity).getNextStartedActivity(); }
	private String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

	/** Opens a screen from its game-header button: the button's tap, then the fade drawn frame by frame. */
	private void openFromGame(String button) throws Exception {
		// Marked done first, so tapping the title enters the game rather than the agreement
		// dialog.
		GamePrefs.setPolicyEnd(true);
		// The title is tapped only from the title screen; when the game is already showing, the
		// existing GameFragment is used.
		if (!(screen() instanceof GameFragment)) click(R.id.viewGroupRoot);
		GameFragment game = (GameFragment) screen();
		GameView view = (GameView) game.getView().findViewById(R.id.gameView);
		// A fresh GL and a 640x960 surface; one drawn frame creates the objects findObjectByName
		// looks up.
		GL10 gl = StandInGL.create();
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 640, 960);
		view.onDrawFrame(gl);
		idle();
		// The sprite is handed straight to the button handler, without touch dispatch.
		game.handleButtonClick(view.findObjectByName(button));
		// Up to 100 frames, 20 ms apart, drive the fade until the container holds another screen.
		// On timeout the loop just ends and the caller's cast fails.
		for (int i = 0; i < 100 && screen() == game; i++) {
			Thread.sleep(20);
			view.onDrawFrame(gl);
			idle();
		}
	}

	/** Clicks an album slot and checks the detail dialog, then closes it with OK. */
	private void animalDetail(View slot, String name) {
		click(slot, R.id.animalBgBtn);
		View detail = dialog(AnimalDetailDialog.TAG).getWindow().getDecorView();
		assertTrue(text(detail, R.id.textViewAnimalName).endsWith(name));
		click(detail, R.id.imageButtonOk);
		assertNull(dialog(AnimalDetailDialog.TAG));
	}

	@Test
	public void albumPagesAndAnimalDetail() throws Exception {
		openFromGame("NAME_BUTTON_ALBUM");
		AlbumFragment album = (AlbumFragment) screen();
		assertEquals("4", text(album.getView(), R.id.textViewPercent)); // 1 of the 25 ordinary animals; rare 26 is not counted
		assertEquals("1/6", text(album.getView(), R.id.pageNumView));
		// The pager's first child is page 1.
		View page = album.pager.getChildAt(0);
		// Animal 2 is not among the befriended animals in SAVE, so its slot stays disabled.
		assertFalse(page.findViewById(R.id.animalBtn2).isEnabled());
		animalDetail(page.findViewById(R.id.animalBtn1), activity.getString(R.string.IDS_LBL_ANIMAL_NAME_1));
		// Five clicks take the page from 1/6 to 6/6; on the last page the next button is disabled.
		for (int i = 0; i < 5; i++) click(R.id.nextPageBtn);
		assertEquals("6/6", text(album.getView(), R.id.pageNumView));
		assertFalse(album.getView().findViewById(R.id.nextPageBtn).isEnabled());
		// The sixth page is found by FragmentPagerAdapter's tag "android:switcher:<pager
		// id>:<position>" at position 5. Rare animal 26 sits there.
		animalDetail(album.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":5").getView(), activity.getString(R.string.IDS_LBL_ANIMAL_NAME_26));
		back();
		assertTrue(screen() instanceof GameFragment);
	}

	@Test
	public void trophiesHelpAndSharingANewTrophy() throws Exception {
		openFromGame("NAME_BUTTON_TROPHY");
		ListView list = (ListView) screen().getView().findViewById(R.id.listView);
		assertEquals(5, list.getAdapter().getCount());
		// Row 3 of the five trophy rows carries the title of trophy 2.
		assertEquals(activity.getString(R.string.IDS_LBL_ACHIEVEMENT_TITLE_2), text(list.getAdapter().getView(3, null, list), R.id.titleView));
		click(R.id.imageButtonHelp);
		assertTrue(screen() instanceof HelpFragment);
		back();
		assertTrue(screen() instanceof TrophyFragment);
		back();
		GameFragment game = (GameFragment) screen();

		// Called as the game would call it when drop item 0 is picked. SAVE has 9 nuts picked, so
		// this makes 10 and earns trophy 6, whose dialog then appears.
		activity.onDropItemPicked(game, 0);
		idle();
		View trophy = dialog(TrophyDialog.TAG).getWindow().getDecorView();
		click(trophy, R.id.imageButtonShare);
		// The started intent wraps the send intent in EXTRA_INTENT, as a chooser intent does.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
	}

	private void chooseItem(ShopFragment shop, int button) {
		View item = shop.getPageFragment(0).getView().findViewById(button);
		// A single ACTION_DOWN at (1, 1), inside the item, is enough to select it.
		item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	@Test
	public void shopCoinShopAndInvitations() throws Exception {
		openFromGame("NAME_BUTTON_SHOP");
		ShopFragment shop = (ShopFragment) screen();
		// SAVE holds 4 D-points.
		assertEquals("4", text(shop.getView(), R.id.pointView));
		assertEquals("1/2", text(shop.getView(), R.id.pageNumView));
		// Five items give two pages, and SAVE's eight items also give two, so a page holds between
		// four and seven items.
		ShopFragment five = ShopFragment.newInstance(); // a shop of five items has a second page for the fifth
		five.itemDataList = shop.itemDataList.subList(0, 5);
		assertEquals(2, new ShopPagerAdapter(five, fm()).getCount());
		chooseItem(shop, R.id.itemBtn1);
		assertEquals(activity.getString(R.string.IDS_LBL_ITEM_TITLE_1), text(shop.getView(), R.id.itemTitleView));
		click(R.id.itemBuyBtn);
		click(dialog(IconMessageDialog.TAG).getWindow().getDecorView(), R.id.okBtn);
		// Item 1 is bought and the balance falls from 4 to 1, a price of 3.
		assertEquals("1", text(shop.getView(), R.id.pointView));
		chooseItem(shop, R.id.itemBtn4);
		click(R.id.itemBuyBtn);
		((AlertDialog) dialog(NotEnoughDialog.TAG)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		AddonFragment coins = (AddonFragment) screen();
		((AlertDialog) dialog("SYSTEMMESSAGEDIALOG_ALERT_SAVEDATA")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView packs = (ListView) coins.getView().findViewById(R.id.listViewAddon);
		// The five packs arrive from the billing service off the main thread, hence the wait.
		await(() -> packs.getAdapter().getCount() == 5);
		click(R.id.imageButtonInvite);
		assertTrue(screen() instanceof InviteRootFragment);

		click(R.id.imageButtonGetCodeView);
		assertEquals(GamePrefs.getUserId(), text(screen().getView(), R.id.textViewFriendCode));
		click(R.id.imageButtonClipBoard);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(GamePrefs.getUserId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		click(R.id.imageButtonReview);
		// The review button opens the review_url string as the data of its started intent.
		assertEquals(activity.getString(R.string.review_url), started().getDataString());
		click(R.id.imageButtonPresentList);
		View presents = dialog(PresentListDialog.TAG).getWindow().getDecorView();
		// The present list shows five rows.
		assertEquals(5, ((ListView) presents.findViewById(R.id.listViewPresent)).getAdapter().getCount());
		click(presents, R.id.okBtn);
		back();

		click(R.id.imageButtonInputCodeView); // sending a code and receiving presents: GameServerTest
		assertTrue(screen() instanceof InputCodeFragment);
		back();
		click(R.id.imageButtonGetPresentView);
		View receive = screen().getView();
		// The invite count appears only once the server has answered; this player has invited
		// nobody, so it reads 0.
		await(() -> receive.findViewById(R.id.textViewInviteCount).isShown());
		assertEquals(String.format(activity.getString(R.string.IDS_LBL_INVITE_COUNT), 0), text(receive, R.id.textViewInviteCount));
		// Each back press leaves one screen, ending at the game.
		back();
		assertTrue(screen() instanceof InviteRootFragment);
		back();
		assertTrue(screen() instanceof AddonFragment);
		back();
		assertTrue(screen() instanceof ShopFragment);
		back();
		assertTrue(screen() instanceof GameFragment);
	}

	@Test
	public void titleSoundAgreementInfoAndHelp() {
		// Nothing has been tapped yet, so the title screen is showing.
		assertTrue(screen() instanceof TopFragment);
		click(R.id.imageButtonSound);
		// Each tap of the sound button flips the setting.
		assertFalse(GamePrefs.isSoundEnabled());
		click(R.id.imageButtonSound);
		assertTrue(GamePrefs.isSoundEnabled());

		click(R.id.viewGroupRoot);
		View agreement = dialog(AgreementDialog.TAG).getWindow().getDecorView(), disagree = agreement.findViewById(R.id.imageButtonDiagree);
		int[] at = new int[2];
		// Window coordinates of the button, so the decor view's own hit testing picks it as a real
		// touch would.
		disagree.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // touched where a user would
			agreement.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + disagree.getWidth() / 2f, at[1] + disagree.getHeight() / 2f, 0));
		}
		idle();
		// Disagreeing closes the dialog without marking the agreement done.
		assertNull(dialog(AgreementDialog.TAG));
		assertFalse(GamePrefs.isPolicyEnd());
		click(R.id.viewGroupRoot);
		click(dialog(AgreementDialog.TAG).getWindow().getDecorView(), R.id.imageButtonPreview);
		assertNotNull(dialog(AgreementPageDialog.TAG));
		// Back on the page dialog closes only that dialog; the agreement dialog stays open for the
		// agree tap.
		dialog(AgreementPageDialog.TAG).onBackPressed();
		idle();
		assertNull(dialog(AgreementPageDialog.TAG));
		// Agreeing marks the agreement done and enters the game.
		click(dialog(AgreementDialog.TAG).getWindow().getDecorView(), R.id.imageButtonAgree);
		assertTrue(GamePrefs.isPolicyEnd());
		assertTrue(screen() instanceof GameFragment);
		// Back in the game asks the pause question; OK leaves for the title, where the info button
		// is.
		back();
		click(dialog("TAG_MESSAGEDIALOG_PAUSEGAME").getWindow().getDecorView(), R.id.okBtn);

		click(R.id.imageButtonInfo);
		assertTrue(screen() instanceof InfoFragment);
		// The info screen shows the app's version name.
		assertEquals("1.0", text(screen().getView(), R.id.textViewVersion));
		click(R.id.imageButtonLicense);
		View license = dialog(LicenseDialog.TAG).getWindow().getDecorView();
		assertTrue(text(license, R.id.textViewLisence).trim().startsWith("Apache License"));
		click(license, R.id.okBtn);
		assertNull(dialog(LicenseDialog.TAG));
		back();
		assertTrue(screen() instanceof TopFragment);

		click(R.id.imageButtonHelp);
		assertTrue(screen() instanceof HelpFragment);
		click(R.id.imageButtonHelpPage);
		assertEquals(activity.getString(R.string.url_support), started().getDataString());
		click(R.id.buttonLinkPrivacy);
		assertEquals(activity.getString(R.string.url_privacy), started().getDataString());
		click(R.id.buttonLinkLaw);
		assertEquals(activity.getString(R.string.url_law), started().getDataString());
		click(R.id.buttonLinkAgreement);
		assertNotNull(dialog(AgreementPageDialog.TAG));
		dialog(AgreementPageDialog.TAG).onBackPressed();
		idle();
		back();
		assertTrue(screen() instanceof TopFragment);

		// The other game: nothing in the app asks this question yet; launchGame falls back to the store page.
		AlertDialogFragment.newInstance("", false, true).showWithTarget(fm(), AlertDialogFragment.TAG, screen(), 0);
		idle();
		((AlertDialog) dialog(AlertDialogFragment.TAG)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive answer starts an intent for the store_tamapon string.
		assertEquals(activity.getString(R.string.store_tamapon), started().getDataString());
		back();
		// Back on the title finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
