/*
 * Reproduces one job in a live MainActivity. After clicking past the title, it opens ending 1 from
 * the GameFragment and checks that the close button still works after a pause and resume, and
 * again after a trip to the background. pass moves the main looper's clock forward, so posts
 * delayed by up to that time run.
 */
package jp.co.telvivio.rollingzombie;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;

import java.time.Duration;

import jp.co.telvivio.growtree.fragment.GameFragment;
import jp.co.telvivio.growtree.network.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs walked through the running app whose faults no other test catches. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	private static void pass(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** J28: an ending paused and resumed, or left for the background and back, still unlocks its close button. */
	@Test
	public void endingClosesAfterAPauseOrTheBackground() {
		GamePrefs.setPolicyEnd(true);
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		app.get().findViewById(R.id.viewGroupRoot).performClick();
		pass(100);
		((GameFragment) app.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).showEndingDialog(1);
		pass(100);
		// Looked up once and held, so both checks act on the same dialog object the app created.
		DialogFragment ending = (DialogFragment) app.get().getSupportFragmentManager().findFragmentByTag("ENDINGDIALOG_TAG_ENDING1");
		app.pause().resume();
		pass(3000);
		// After the first 3000 ms the dialog must have become cancelable, which is the sign used
		// here that closing is unlocked.
		assertTrue(ending.isCancelable());
		app.pause().stop();
		// Restart, start and resume is the path back from the background after the pause and stop
		// above.
		app.restart().start().resume();
		pass(3000);
		ending.getDialog().findViewById(R.id.buttonClose).performClick();
		pass(100);
		// The tag finds nothing only if the close click really dismissed the dialog.
		assertNull(app.get().getSupportFragmentManager().findFragmentByTag("ENDINGDIALOG_TAG_ENDING1"));
	}
}
