/*
 * Checks FadeInAction as a GameView trigger: updates raise a sprite's alpha from 0 to 1, and at
 * the end the view's startListener receives the view through a post. That post only runs once the
 * main looper idles.
 */
package jp.co.telvivio.growtree.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import javax.microedition.khronos.opengles.GL10;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.StandInGL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class TweenActionTest {
	@Test
	public void fadeInActionFadesTheSpriteInAndReportsTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameView view = new GameView(activity);
		activity.setContentView(view); // attached, as in the game screen, so that view.post runs
		// A one-element array the lambda can write into.
		GameView[] ended = new GameView[1];
		view.startListener = v -> ended[0] = v;
		GLSpriteObject sprite = new GLSpriteObject();
		sprite.setAlpha(0f);
		view.addObject(sprite);
		view.addTrigger(new FadeInAction(view, sprite.getId()));
		GL10 gl = StandInGL.create();

		view.update(gl, 0.25f);
		shadowOf(Looper.getMainLooper()).idle();
		// A quarter second takes alpha from 0 to 0.5, so the fade lasts half a second. The next
		// 0.5 s step overshoots and alpha ends at 1.
		assertEquals(0.5f, sprite.getAlpha(), 0.01f);
		assertNull(ended[0]);

		view.update(gl, 0.5f);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1f, sprite.getAlpha(), 0.001f);
		assertSame(view, ended[0]);
	}
}
