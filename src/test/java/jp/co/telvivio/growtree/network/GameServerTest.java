package jp.co.telvivio.growtree.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.atomic.AtomicReference;
import jp.co.telvivio.rewardcheck.RewardCheck;
import jp.co.telvivio.server.GameServerStandIn;
import jp.co.telvivio.ui.PrefsHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until GTApplication compiles
public class GameServerTest {
	private GameServerStandIn server;
	private String setting;

	@Before
	public void startServer() throws Exception {
		server = new GameServerStandIn(0);
		setting = System.setProperty("growtree.server", server.baseAddress());
		PrefsHelper.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
		if (setting == null) System.clearProperty("growtree.server"); else System.setProperty("growtree.server", setting);
	}

	/** Idles the main looper until the task's result is delivered (at most 10 s). */
	private static <T> T await(AtomicReference<T> result) {
		for (long end = System.currentTimeMillis() + 10000; result.get() == null && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertNotNull("no result", result.get());
		return result.get();
	}

	private static String newUser() {
		AtomicReference<Integer> status = new AtomicReference<>();
		GamePrefs.setUserId(null);
		InviteCodeFetcher.fetch((code, message) -> status.set(code));
		assertEquals(0, (int) await(status));
		return GamePrefs.getUserId();
	}

	private static String send(String code) {
		AtomicReference<String> result = new AtomicReference<>();
		SendInitCodeFetcher.fetch((status, message) -> result.set(status + ":" + message), code);
		return await(result);
	}

	@Test
	public void invitedUserEntersCodeOnceAndInviterCountsIt() {
		String inviter = newUser();
		String invitee = newUser();
		assertNotEquals(inviter, invitee);
		assertTrue(send("00000000x").startsWith("2:"));
		assertTrue(send(invitee).startsWith("3:"));
		assertEquals("0:", send(inviter));
		assertTrue(GamePrefs.isInputPresentReceived());
		assertTrue(send(inviter).startsWith("4:"));

		GamePrefs.setUserId(inviter);
		AtomicReference<Integer> status = new AtomicReference<>();
		PresentCheckFetcher.fetch((code, message) -> status.set(code));
		assertEquals(0, (int) await(status));
		assertEquals(1, GamePrefs.getInviteCount());

		server.creditReward(inviter, 30);
		AtomicReference<Integer> points = new AtomicReference<>();
		RewardCheck.request((code, point, message) -> points.set(code == 0 ? point : -1));
		assertEquals(30, (int) await(points));
		points.set(null);
		RewardCheck.request((code, point, message) -> points.set(code == 0 ? point : -1));
		assertEquals(0, (int) await(points));
	}
}
