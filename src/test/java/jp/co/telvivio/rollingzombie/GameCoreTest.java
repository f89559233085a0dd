package jp.co.telvivio.rollingzombie;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import jp.co.telvivio.glgame.StandInGL;
import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.network.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native core under MainActivity: a game left running shows drops and arriving animals on the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GameCoreTest {
	@Test
	public void aRunningGameShowsDropsAndArrivingAnimals() throws Exception {
		GL10 gl = StandInGL.create();
		GamePrefs.setPolicyEnd(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.viewGroupRoot).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GameView view = (GameView) activity.findViewById(R.id.gameView);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
		activity.growTree.SetTimesFaster(600);
		// 60 rounds of 50 ms keep the looper's clock in step with the wall clock for 3000 ms in
		// total.
		for (int ms = 0; ms < 3000; ms += 50) {
			Thread.sleep(50); // the game ticks by the wall clock
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		int drops = 0;
		for (int pos = 0; pos < 50; pos++) {
			// Slots 0 to 49 are looked up by name, and each slot that is present counts as one
			// drop.
			drops += view.findObjectByName("NAME_DROPITEM_POS_" + pos) == null ? 0 : 1;
		}
		assertTrue(drops >= 10); // at least a young tree's capacity
		assertNotNull(view.findObjectByName("NAME_ANIMAL"));
	}
}
