package jp.co.telvivio.rollingzombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.StandInGL;
import jp.co.telvivio.glgame.TextSprite;
import jp.co.telvivio.growtree.dialog.NotEnoughDialog;
import jp.co.telvivio.growtree.dialog.TrophyDialog;
import jp.co.telvivio.growtree.dialog.TutorialDialog;
import jp.co.telvivio.growtree.fragment.GameFragment;
import jp.co.telvivio.growtree.game.Fruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The native core under MainActivity: the game screen shows what Resume sends; the tutorial leads through a leaf,
 * a level-up, a nut and a friend with its trophy; the shop sells with enough dpoint only; time brings drops and animals.
 */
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
		close(); // the first leaf falls, tutorial 2 tells to pick it up
		assertEquals("2/6", page());
		close();
		Sprite leaf = null;
		for (int pos = 0; leaf == null; pos++) leaf = surface.findObjectByName("NAME_DROPITEM_POS_" + pos);
		tap(leaf);
		assertEquals("[0, 11, 10, 10]", texts("NAME_TEXT_POINT").toString());
		assertEquals("3/6", page());
		close();
		tap(surface.findObjectByName("NAME_BUTTON_LEVELUP_NUTS"));
		assertEquals("[0, 1, 20, 10]", texts("NAME_TEXT_POINT").toString()); // 10 points spent, the next level costs 20
		assertEquals("4/6", page()); // and a nut falls
		close();
		for (int pos = 0; pos < 50; pos++) {
			Sprite drop = surface.findObjectByName("NAME_DROPITEM_POS_" + pos);
			if (drop instanceof Fruit && ((Fruit) drop).getKind() == 2) tap(drop);
		}
		assertEquals("5/6", page()); // and an animal that wants that nut comes
		close();
		tap(surface.findObjectByName("NAME_ANIMAL"));
		assertEquals(TrophyDialog.class, dialog().getClass()); // the first friend's trophy
		assertEquals("1", texts("NAME_TEXT_POINT").get(0)); // its dpoint
		click(R.id.imageButtonOk);
		close(); // the last page, 6/6
		activity.onPresentGranted(null, 4); // a present code's dpoint
		tap(surface.findObjectByName("NAME_BUTTON_SHOP"));
		TextView dpoint = (TextView) activity.findViewById(R.id.pointView);
		assertEquals("5", dpoint.getText().toString());
		View item4 = activity.findViewById(R.id.itemBtn4); // 5 dpoint
		item4.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		frames(1);
		activity.findViewById(R.id.itemBuyBtn).performClick();
		frames(1);
		click(R.id.okBtn);
		assertEquals("0", dpoint.getText().toString());
		activity.findViewById(R.id.itemBuyBtn).performClick();
		frames(1);
		assertEquals(NotEnoughDialog.class, dialog().getClass());
		assertEquals("0", dpoint.getText().toString());
		dialog().dismiss();
		activity.onBackPressed();
		frames(1);
		activity.growTree.SetTimesFaster(600);
		frames(3);
		int drops = 0;
		for (int pos = 0; pos < 50; pos++) {
			drops += surface.findObjectByName("NAME_DROPITEM_POS_" + pos) == null ? 0 : 1;
		}
		assertTrue(drops >= 10); // at least a young tree's capacity
		assertNotNull(surface.findObjectByName("NAME_ANIMAL"));
	}

	/** Lets that many seconds pass (the game and its animations go by the wall clock), drawing frames as a GL thread would. */
	private void frames(int seconds) throws InterruptedException {
		for (int ms = 0; ms < seconds * 1000; ms += 50) {
			Thread.sleep(50);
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

	private void tap(Sprite sprite) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		float x = sprite.getBounds().centerX(), y = sprite.getBounds().centerY();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
		frames(2);
	}

	private String page() {
		return ((TextView) dialog().getDialog().findViewById(R.id.textViewPageNum)).getText().toString();
	}

	private void click(int id) throws InterruptedException {
		dialog().getDialog().findViewById(id).performClick();
		frames(1);
	}

	/** Closes the tutorial page, once its close button is enabled (after a second). */
	private void close() throws InterruptedException {
		frames(1);
		click(R.id.buttonClose);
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
			if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) shown = (DialogFragment) f;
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
