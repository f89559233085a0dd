/*
 * Starts a RepeatTimer with 1000 and counts its callbacks on the paused main looper. 3500 ms gives
 * 3 ticks, at 1000, 2000 and 3000 ms; after stop, a further 3000 ms adds none.
 */
package jp.co.telvivio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepeatTimerTest {
	@Test
	public void ticksEveryIntervalUntilStopped() {
		AtomicInteger ticks = new AtomicInteger();
		RepeatTimer timer = new RepeatTimer(1000);
		timer.start(ticks::incrementAndGet);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(3, ticks.get());
		timer.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(3, ticks.get());
	}
}
