package jp.co.telvivio.rollingzombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.StandInGL;
import jp.co.telvivio.glgame.TextSprite;
import jp.co.telvivio.growtree.dialog.TutorialDialog;
import jp.co.telvivio.growtree.fragment.GameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native core under MainActivity: the game screen shows what Resume sends, and time brings drops and animals. */
@RunWith(RobolectricTestRunner.class)
public class GameCoreTest {
	private final GL10 gl = StandInGL.create();
	private MainActivity activity;
	private GLObjectView surface;

	@Test
	public void theGameScreenShowsTheCoresGame() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.viewGroupRoot).performClick();
		frames(1);
		dialog().getDialog().findViewById(R.id.imageButtonAgree).performClick();
		frames(1);
		Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		assertEquals(GameFragment.class, screen.getClass());
		assertEquals(TutorialDialog.class, dialog().getClass()); // the prologue, tutorial 1
		assertEquals("[0, 10, 10, 10]", texts("NAME_TEXT_POINT").toString()); // dpoint, initPoint, two level-up costs
		activity.growTree.SetTimesFaster(600);
		for (int second = 0; second < 3; second++) {
			Thread.sleep(1000); // the game ticks with the wall clock
			frames(1);
		}
		int drops = 0;
		for (int pos = 0; pos < 50; pos++) {
			drops += surface.findObjectByName("NAME_DROPITEM_POS_" + pos) == null ? 0 : 1;
		}
		assertTrue(drops >= 10); // at least a young tree's capacity
		assertNotNull(surface.findObjectByName("NAME_ANIMAL"));
	}

	/** Lets the main looper run for that many seconds, drawing the game view's frames as a GL thread would. */
	private void frames(int seconds) {
		for (int ms = 0; ms < seconds * 1000; ms += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			GLObjectView view = find(activity.getWindow().getDecorView());
			if (view != null && view != surface) {
				view.onSurfaceCreated(gl, null);
				view.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
			}
			surface = view;
			if (surface != null) surface.onDrawFrame(gl);
		}
	}

	private List<String> texts(String name) throws Exception {
		Field objects = GLObjectView.class.getDeclaredField("objects");
		objects.setAccessible(true);
		List<String> texts = new ArrayList<>();
		for (Object o : (List<?>) objects.get(surface)) {
			if (o instanceof TextSprite && ((TextSprite) o).getName().equals(name)) texts.add(((TextSprite) o).getText());
		}
		return texts;
	}

	private DialogFragment dialog() {
		DialogFragment shown = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) shown = (DialogFragment) f;
		}
		return shown;
	}

	private static GLObjectView find(View view) {
		if (view instanceof GLObjectView) return (GLObjectView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GLObjectView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}
}
