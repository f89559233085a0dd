package jp.co.telvivio.growtree.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.dialog.ProgressDialogFragment;
import jp.co.telvivio.growtree.fragment.AddonFragment;
import jp.co.telvivio.growtree.fragment.BaseFragment;
import jp.co.telvivio.growtree.fragment.ShopFragment;
import jp.co.telvivio.rollingzombie.MainActivity;
import jp.co.telvivio.rollingzombie.R;
import jp.co.telvivio.server.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The invite and reward jobs through the app, against the game server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
	private GameServerStandIn server;
	/**
	 * The growtree.server value from before launch, which stop writes back.
	 */
	private String setting;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		server = new GameServerStandIn(0);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each request is answered before the next step
		setting = System.setProperty("growtree.server", server.baseAddress());
		GamePrefs.setSaveAlertRead(true); // the coin shop's save-data notice, read on an earlier visit
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Drains the startup work; the assert then requires that no progress dialog is still up,
		// so each test begins with nothing pending on screen.
		idle();
		assertNull(shown(ProgressDialogFragment.TAG));
	}

	@After
	public void stop() {
		server.stop();
		System.setProperty("growtree.server", setting);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment shown(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private String message() {
		Fragment dialog = shown(MessageDialog.TAG);
		// null when no message dialog is up; otherwise the text the dialog was built with, under
		// ARG_MESSAGE.
		return dialog == null ? null : dialog.getArguments().getString("ARG_MESSAGE");
	}

	private void closeMessage() {
		((MessageDialog) shown(MessageDialog.TAG)).dismiss();
		// Lets the dismissal finish, so a following message() or shown() no longer finds this
		// dialog.
		idle();
	}

	private View open(BaseFragment fragment) {
		BaseFragment.replaceWith(activity.getSupportFragmentManager(), R.id.fragmentContainer, fragment, true);
		// Runs the pending transaction, so the fragment has its view before getView is read.
		idle();
		return fragment.getView();
	}

	private View tap(int id) {
		// Takes the screen now in the container and clicks the view with that id on it. It then
		// reads the container again, because the click may have put a new screen there.
		View screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
		screen.findViewById(id).performClick();
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
	}

	/** The player's DP, as the item shop shows it. */
	private int dpoint() {
		String text = ((TextView) open(new ShopFragment()).findViewById(R.id.pointView)).getText().toString();
		// Popping the shop returns the app to the screen it showed before, so dpoint can be called
		// in the middle of a flow.
		activity.getSupportFragmentManager().popBackStack();
		idle();
		// Every non-digit is dropped, so a text such as 1,234 DP gives 1234.
		return Integer.parseInt(text.replaceAll("\\D", ""));
	}

	/** Another player's app posting to the server; gives the code in the answer, if any. */
	private String post(String form) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(server.baseAddress() + "/Service.asmx/api").openConnection();
		// setDoOutput(true) makes HttpURLConnection send the form as a POST body.
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Only what sits between the <code> tags is kept: <r><code>AB12</code></r> becomes AB12.
		// An answer with no code tag matches the second branch instead and becomes empty.
		return body.replaceAll(".*<code>(.*)</code>.*|.*", "$1");
	}

	@Test
	public void firstLaunchStoresTheUserIdThatTheGetCodeScreenShows() {
		String userId = GamePrefs.getUserId();
		assertFalse(userId.isEmpty());
		open(AddonFragment.newInstance());
		tap(R.id.imageButtonInvite);
		View screen = tap(R.id.imageButtonGetCodeView);
		// The code shown to friends must be exactly the stored user id.
		assertEquals(userId, ((TextView) screen.findViewById(R.id.textViewFriendCode)).getText().toString());
	}

	@Test
	public void enteringAnotherUsersCodeGrantsThePresentOnce() throws Exception {
		// The code in this answer belongs to a user other than this player, so entering it is a
		// valid invite.
		String other = post("CMD=GETINVITEDCODE&VER=100&TYPE=A");
		int before = dpoint();
		open(AddonFragment.newInstance());
		tap(R.id.imageButtonInvite);
		View screen = tap(R.id.imageButtonInputCodeView);
		EditText code = (EditText) screen.findViewById(R.id.editTextCode);
		shadowOf(activity).setCurrentFocus(code); // the player taps into the field
		// The send button stays disabled while nothing has been typed.
		assertFalse(screen.findViewById(R.id.imageButtonSendCode).isEnabled());

		// A too-short code and the player's own id must both be refused. No present may be
		// recorded, and a message must be shown, which closeMessage needs to find or it throws.
		for (String wrong : new String[] {"123", GamePrefs.getUserId()}) {
			code.setText(wrong);
			tap(R.id.imageButtonSendCode);
			assertFalse(GamePrefs.isInputPresentReceived());
			closeMessage();
		}
		code.setText(other);
		tap(R.id.imageButtonSendCode);
		// The accepted code grants 10 DP, which is checked both in the message and in the shop's
		// total.
		assertEquals(activity.getString(R.string.IDS_MSG_GOT_PRESENT, 10), message());
		assertTrue(GamePrefs.isInputPresentReceived());
		closeMessage();
		assertEquals(before + 10, dpoint());
	}

	@Test
	public void receivePresentsScreenHandsOutWhatTheServerHoldsOnce() throws Exception {
		for (int i = 0; i < 2; i++) {
			// Twice, another user gets a code and sends an invite that names this player's id as
			// OTHERCODE, so the server holds two invites for this player.
			post("CMD=SENDINITCODE&VER=100&TYPE=A&MYCODE=" + post("CMD=GETINVITEDCODE") + "&OTHERCODE=" + GamePrefs.getUserId());
		}
		int before = dpoint();
		open(AddonFragment.newInstance());
		tap(R.id.imageButtonInvite);
		View screen = tap(R.id.imageButtonGetPresentView);
		View get = screen.findViewById(R.id.imageButtonGetPresent);
		assertEquals(activity.getString(R.string.IDS_LBL_INVITE_COUNT, 2), ((TextView) screen.findViewById(R.id.textViewInviteCount)).getText().toString());
		get.performClick();
		// The click grants 1 + 2 = 3 DP, and dpoint must rise by exactly that 3.
		assertEquals(activity.getString(R.string.IDS_MSG_GOT_PRESENT, 1 + 2), message());
		// The button turns off after one claim, so the same presents can't be taken twice.
		assertFalse(get.isEnabled());
		closeMessage();
		assertEquals(before + 3, dpoint());
	}

	@Test
	public void coinShopChecksTheRewardOnReturn() {
		int before = dpoint();
		open(AddonFragment.newInstance());
		// The reward is credited on the server only, while the add-on screen stays open.
		server.creditReward(GamePrefs.getUserId(), 30);
		controller.pause().resume(); // back from the offer wall
		idle();
		// Coming back to the activity must show the 30 DP that the server holds.
		assertEquals(activity.getString(R.string.IDS_MSG_REWARD_GET_POINT, 30), message());
		closeMessage();
		assertEquals(before + 30, dpoint());
	}
}
