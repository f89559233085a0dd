package jp.co.telvivio.growtree.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.telvivio.growtree.dialog.AgreementDialog;
import jp.co.telvivio.growtree.dialog.AgreementDialog2;
import jp.co.telvivio.growtree.dialog.LicenseDialog;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.rollingzombie.MainActivity;
import jp.co.telvivio.rollingzombie.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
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

	@Before
	public void start() throws Exception {
		GamePrefs.setUserId("12345678");
		java.nio.file.Files.write(new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), ".userdata").toPath(), SAVE.getBytes());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private FragmentManager fm() { return activity.getSupportFragmentManager(); }
	private Fragment screen() { return fm().findFragmentById(R.id.fragmentContainer); }
	private Dialog dialog(String tag) {
		DialogFragment f = (DialogFragment) fm().findFragmentByTag(tag);
		return f == null ? null : f.getDialog();
	}
	private void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	private void click(View root, int id) { root.findViewById(id).performClick(); idle(); }
	private void click(int id) { click(screen().getView(), id); }
	private void back() { activity.onBackPressed(); idle(); }
	private Intent started() { return shadowOf(activity).getNextStartedActivity(); }
	private String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

	/** Opens a screen from its game-header button: the button's tap, then the fade drawn frame by frame. */
	private void openFromGame(String button) throws Exception {
		GamePrefs.setPolicyEnd(true);
		if (!(screen() instanceof GameFragment)) click(R.id.viewGroupRoot);
		GameFragment game = (GameFragment) screen();
		jp.co.telvivio.growtree.game.GameView view = (jp.co.telvivio.growtree.game.GameView) game.getView().findViewById(R.id.gameView);
		javax.microedition.khronos.opengles.GL10 gl = jp.co.telvivio.glgame.StandInGL.create();
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 640, 960);
		view.onDrawFrame(gl);
		idle();
		game.handleButtonClick(view.findObjectByName(button));
		for (int i = 0; i < 100 && screen() == game; i++) {
			Thread.sleep(20);
			view.onDrawFrame(gl);
			idle();
		}
	}

	/** Clicks an album slot and checks the detail dialog, then closes it with OK. */
	private void animalDetail(View slot, String name) {
		click(slot, R.id.animalBgBtn);
		View detail = dialog(jp.co.telvivio.growtree.dialog.AnimalDetailDialog.TAG).getWindow().getDecorView();
		assertTrue(text(detail, R.id.textViewAnimalName).endsWith(name));
		click(detail, R.id.imageButtonOk);
		assertNull(dialog(jp.co.telvivio.growtree.dialog.AnimalDetailDialog.TAG));
	}

	@Test
	public void albumPagesAndAnimalDetail() throws Exception {
		openFromGame("NAME_BUTTON_ALBUM");
		AlbumFragment album = (AlbumFragment) screen();
		assertEquals("8", text(album.getView(), R.id.textViewPercent));
		assertEquals("1/6", text(album.getView(), R.id.pageNumView));
		View page = album.pager.getChildAt(0);
		assertFalse(page.findViewById(R.id.animalBtn2).isEnabled());
		animalDetail(page.findViewById(R.id.animalBtn1), activity.getString(R.string.IDS_LBL_ANIMAL_NAME_1));
		for (int i = 0; i < 5; i++) click(R.id.nextPageBtn);
		assertEquals("6/6", text(album.getView(), R.id.pageNumView));
		assertFalse(album.getView().findViewById(R.id.nextPageBtn).isEnabled());
		animalDetail(album.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":5").getView(), activity.getString(R.string.IDS_LBL_ANIMAL_NAME_26));
		back();
		assertTrue(screen() instanceof GameFragment);
	}

	@Test
	public void trophiesHelpAndSharingANewTrophy() throws Exception {
		openFromGame("NAME_BUTTON_TROPHY");
		android.widget.ListView list = (android.widget.ListView) screen().getView().findViewById(R.id.listView);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.IDS_LBL_ACHIEVEMENT_TITLE_2), text(list.getAdapter().getView(3, null, list), R.id.titleView));
		click(R.id.imageButtonHelp);
		assertTrue(screen() instanceof HelpFragment);
		back();
		assertTrue(screen() instanceof TrophyFragment);
		back();
		GameFragment game = (GameFragment) screen();

		activity.onDropItemPicked(game, 0);
		idle();
		View trophy = dialog(jp.co.telvivio.growtree.dialog.TrophyDialog.TAG).getWindow().getDecorView();
		click(trophy, R.id.imageButtonShare);
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
	}

	@Test
	public void titleSoundAgreementInfoAndHelp() {
		assertTrue(screen() instanceof TopFragment);
		click(R.id.imageButtonSound);
		assertFalse(GamePrefs.isSoundEnabled());
		click(R.id.imageButtonSound);
		assertTrue(GamePrefs.isSoundEnabled());

		click(R.id.viewGroupRoot);
		click(dialog(AgreementDialog.TAG).getWindow().getDecorView(), R.id.imageButtonDiagree);
		assertNull(dialog(AgreementDialog.TAG));
		assertFalse(GamePrefs.isPolicyEnd());
		click(R.id.viewGroupRoot);
		click(dialog(AgreementDialog.TAG).getWindow().getDecorView(), R.id.imageButtonPreview);
		assertNotNull(dialog(AgreementDialog2.TAG));
		dialog(AgreementDialog2.TAG).onBackPressed();
		idle();
		assertNull(dialog(AgreementDialog2.TAG));
		click(dialog(AgreementDialog.TAG).getWindow().getDecorView(), R.id.imageButtonAgree);
		assertTrue(GamePrefs.isPolicyEnd());
		assertTrue(screen() instanceof GameFragment);
		fm().popBackStackImmediate();

		click(R.id.imageButtonInfo);
		assertTrue(screen() instanceof InfoFragment);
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
		assertNotNull(dialog(AgreementDialog2.TAG));
		dialog(AgreementDialog2.TAG).onBackPressed();
		idle();
		back();
		assertTrue(screen() instanceof TopFragment);
	}
}
