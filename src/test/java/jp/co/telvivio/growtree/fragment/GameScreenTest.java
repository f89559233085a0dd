/*
 * Drives the game screen end to end: each test starts MainActivity, optionally from save data,
 * taps past the title, and then calls the GameView's surface callbacks itself. Time moves only
 * through pass, which idles the main looper and then draws one frame for each 50 ms step. Input
 * goes in as MotionEvents at a sprite's bounds centre. Results are read from the tutorial and
 * trophy dialogs, from view lookups, and from a snapshot of the renderer's private object list.
 * The activity and view fields are only set by open, so every other helper needs open to have run
 * first.
 */
package jp.co.telvivio.growtree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.StandInGL;
import jp.co.telvivio.glgame.TextSprite;
import jp.co.telvivio.growtree.dialog.IconMessageDialog;
import jp.co.telvivio.growtree.dialog.TrophyDialog;
import jp.co.telvivio.growtree.dialog.TutorialDialog;
import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.rollingzombie.MainActivity;
import jp.co.telvivio.rollingzombie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game screen's actions reach the core through MainActivity, and the core's answers reach the screen. The
 * game view's renderer is fed through the GL stand-in as the GL thread would feed it, and touched as a finger would.
 * As a driver does, the GL fails a pop that finds nothing pushed on the current matrix stack.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	/** A returning player in the core's save data (fields in the order of GrowTreeGame.h's UserData): tutorial
	 *  over, trees 1 and 2 found, tree 1 growing, nothing lying or visiting. */
	private static final String RETURNING = "GROWTREE1 0 0 0 -1 1 1 7 1 0 0 0 2 1 0 0 0 60 0 0 0 0 2 0 0 0 60 0 0 0 0 0 0 0 0";
	/**
	 * JUnit builds a new test instance for each test, so the wrapper's depth counters start empty
	 * every test. Within a test, though, a pop in any frame is checked against the pushes of every
	 * earlier frame.
	 */
	private final GL10 gl = checkedMatrixStacks(StandInGL.create());
	private MainActivity activity;
	private GameView view;

	@Test
	public void closingATutorialPageShowsTheNextAndDropsALeaf() throws Exception {
		// With no save data written, the core starts a fresh game, which is why the tutorial opens
		// on its first page.
		open(null);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
		assertEquals("1/6", tutorialPage());
		closeTutorial();
		assertEquals("2/6", tutorialPage());
		// 3000 ms is 60 steps of 50 ms, each drawing one frame, enough for the tutorial's leaf to
		// land.
		pass(3000);
		assertNotNull(drop());
	}

	@Test
	public void aTutorialLeftMidwayShowsItsPageAgain() throws Exception {
		// Only the tutorial state carried in this save decides the page, so the dialog resumes at
		// 3/6 rather than 1/6.
		open("GROWTREE1 10 10 0 -1 1 1 3 0 0 0 0 1 1 0 0 0 60 0 0 0 0 0 0 0 0");
		assertEquals("3/6", tutorialPage());
	}

	@Test
	public void pickingUpALeafAddsItsPoint() throws Exception {
		open(null);
		closeTutorial();
		closeTutorial();
		pass(3000);
		// The text "11" must be absent before the touch, so that finding it afterwards proves the
		// pick-up put it there.
		assertFalse(texts().contains("11"));
		Sprite leaf = drop();
		// A lone ACTION_DOWN is enough to pick up a leaf; unlike tap, no ACTION_UP follows.
		touch(leaf);
		pass(2000);
		assertTrue(texts().contains("11"));
		assertEquals("3/6", tutorialPage());
		// The picked leaf leaves the view's objects, so its id no longer resolves.
		assertEquals(null, view.findObjectById(leaf.getId()));
	}

	@Test
	public void raisingATreeAbilityRaisesItsLevel() throws Exception {
		pickUpTheFirstLeaf();
		// One tap of the level-up button takes ability 3 from 1 to 2 and moves the tutorial on to
		// page 4 together.
		assertEquals(1, view.getTreeAbilityLevel(3));
		tap(view.findObjectByName("NAME_BUTTON_LEVELUP_NUTS"));
		assertEquals(2, view.getTreeAbilityLevel(3));
		assertEquals("4/6", tutorialPage());
	}

	@Test
	public void befriendingAnAnimalSendsItHomeAndEarnsATrophy() throws Exception {
		pickUpTheFirstLeaf();
		tap(view.findObjectByName("NAME_BUTTON_LEVELUP_NUTS"));
		closeTutorial();
		pass(3000);
		// The second leaf of the tutorial; the 5 s after it let the animal walk in before the next
		// page is closed.
		touch(drop());
		pass(5000);
		closeTutorial();
		Sprite animal = view.findObjectByName("NAME_ANIMAL");
		// shown returns the sprite only if it is in the drawn list, visible and touchable, so
		// equality means a finger could hit it.
		assertEquals(animal, shown(animal));
		tap(animal);
		// findAnimalIndex gives -1 once the befriended animal has left the view's animals.
		assertEquals(-1, view.findAnimalIndex(animal));
		DialogFragment trophy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TrophyDialog.TAG);
		// A positive width shows the trophy dialog was laid out, not merely added to the fragment
		// manager.
		assertTrue(trophy.getDialog().findViewById(R.id.imageButtonOk).getWidth() > 0);
	}

	@Test
	public void aTreeFoundByAFriendShowsItsTrophyInThePopup() throws Exception {
		// Tutorial over, tree 2 unfound and its trophy (type 9) hidden; animal 3 visits tree 1, its 3 nuts at hand.
		open("GROWTREE1 0 0 0 -1 1 1 7 1 0 0 0 1 1 0 0 0 600 0 1 3 1 240 0 1 0 0 1 1 3 0 0 2 1 1 1 1 2 1 1 2 1 3 1 3 0 1 1 0 9 0 0 0 0 0 0");
		// Tapping the visiting animal first opens an IconMessageDialog; only after it closes and a
		// second passes does the trophy dialog appear.
		tap(view.findObjectByName("NAME_ANIMAL"));
		((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(IconMessageDialog.TAG)).getDialog().findViewById(R.id.closeBtn).performClick();
		pass(1000);
		DialogFragment trophy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TrophyDialog.TAG);
		ListView list = (ListView) trophy.getDialog().findViewById(R.id.listViewTrophy);
		assertEquals("Pick up 0 acorns", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.titleView)).getText().toString());
	}

	@Test
	public void choosingATreeMakesItTheGrowingOne() throws Exception {
		open(RETURNING);
		// treeButton picks sprites by getTreeSelectType, so tree1 and tree2 are the buttons for
		// tree types 1 and 2.
		Sprite tree1 = treeButton(1), tree2 = treeButton(2);
		// The growing tree's button is disabled; choosing the other tree swaps which of the two is
		// enabled.
		assertFalse(tree1.isEnabled());
		tap(tree2);
		assertTrue(tree1.isEnabled());
		assertFalse(tree2.isEnabled());
	}

	@Test
	public void menuButtonsOpenTheirScreens() throws Exception {
		// Each openMenu call starts a fresh activity from RETURNING, so the three checks do not
		// depend on one another.
		assertEquals(AlbumFragment.class, openMenu("NAME_BUTTON_ALBUM"));
		assertEquals(TrophyFragment.class, openMenu("NAME_BUTTON_TROPHY"));
		assertEquals(ShopFragment.class, openMenu("NAME_BUTTON_SHOP"));
	}

	/**
	 * Returns a dynamic proxy for GL10 and GL11 that passes every call on to the wrapped GL and
	 * keeps a push depth per matrix mode. mode is a one-element array so the lambda can change it.
	 * It starts at GL_MODELVIEW, OpenGL's initial mode. Example: a push in MODELVIEW, then
	 * glMatrixMode(PROJECTION) and a pop takes PROJECTION's depth to -1 and fails, even though
	 * MODELVIEW still holds one.
	 */
	private static GL10 checkedMatrixStacks(GL10 standIn) {
		int[] mode = {GL10.GL_MODELVIEW};
		Map<Integer, Integer> depth = new HashMap<>();
		return (GL10) Proxy.newProxyInstance(GameScreenTest.class.getClassLoader(), new Class<?>[] {GL10.class, GL11.class}, (proxy, m, args) -> {
			if (m.getName().equals("glMatrixMode")) mode[0] = (Integer) args[0];
			if (m.getName().equals("glPushMatrix")) depth.merge(mode[0], 1, Integer::sum);
			if (m.getName().equals("glPopMatrix")) assertTrue("matrix stack underflow", depth.merge(mode[0], -1, Integer::sum) >= 0);
			return m.invoke(standIn, args);
		});
	}

	/** Starts a new game, picks up the tutorial's first leaf and closes the page that follows. */
	private void pickUpTheFirstLeaf() throws Exception {
		open(null);
		closeTutorial();
		closeTutorial();
		pass(3000);
		touch(drop());
		pass(2000);
		closeTutorial();
	}

	/** Starts the app (from the save data, if given), taps the title into the game and lets the renderer start. */
	private void open(String save) throws Exception {
		// The save goes into ".userdata" in the files directory before the activity is built, so
		// the core can read it when it starts.
		if (save != null) {
			Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), ".userdata").toPath(), save.getBytes());
		}
		// With the agreement marked done, tapping the title goes straight to the game instead of
		// opening the AgreementDialog.
		GamePrefs.setPolicyEnd(true);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.viewGroupRoot).performClick();
		// Idling runs the fragment transaction from the title tap, so the game view exists for the
		// lookup below.
		shadowOf(Looper.getMainLooper()).idle();
		view = (GameView) activity.findViewById(R.id.gameView);
		// The test thread calls the renderer callbacks itself, giving them the view's own laid-out
		// size.
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
		pass(1000);
	}

	private Class<?> openMenu(String button) throws Exception {
		open(RETURNING);
		tap(view.findObjectByName(button));
		// The fragment now in the container shows which screen the button opened.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass();
	}

	/**
	 * Lets time pass: the main looper runs and the renderer draws a frame every 50 ms, as onDrawFrame draws it
	 * (which measures the frame on the host's own clock, not the looper's).
	 */
	private void pass(int ms) {
		// Steps of 50 ms, rounding up: pass(120) runs three steps, at t = 0, 50 and 100.
		for (int t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Frames are drawn only while the view is shown; behind another screen the looper
			// still advances but the renderer stands still.
			if (view.isShown()) {
				// Both calls get 0.05 s, matching the 50 ms the looper has just moved.
				view.drawFrame(gl, 0.05f);
				view.drawObjects(gl, 0.05f);
			}
		}
	}

	private void touch(Sprite sprite) {
		// Down time and event time are the same instant, as for a fresh press.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				sprite.getBounds().centerX(), sprite.getBounds().centerY(), 0));
	}

	private void tap(Sprite sprite) {
		touch(sprite);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
				sprite.getBounds().centerX(), sprite.getBounds().centerY(), 0));
		// The second after the release lets the tap's effects run before the caller checks them.
		pass(1000);
	}

	private DialogFragment tutorial() {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TutorialDialog.TAG);
	}

	private String tutorialPage() {
		return ((TextView) tutorial().getDialog().findViewById(R.id.textViewPageNum)).getText().toString();
	}

	/** Waits until the page may be closed, then closes it. */
	private void closeTutorial() {
		pass(1000);
		tutorial().getDialog().findViewById(R.id.buttonClose).performClick();
		// The extra 500 ms let the next page or effect appear before the caller looks.
		pass(500);
	}

	/** The first drop item lying on the screen, or null. */
	private Sprite drop() {
		// Drop items are named by position; only positions 0 to 49 are searched. A drop object may
		// exist while hidden, so only a visible one counts.
		for (int pos = 0; pos < 50; pos++) {
			Sprite drop = view.findObjectByName("NAME_DROPITEM_POS_" + pos);
			if (drop != null && drop.isVisible()) {
				return drop;
			}
		}
		return null;
	}

	/** The sprite, if the renderer would hit it where it lies. */
	private Sprite shown(Sprite sprite) throws Exception {
		return sprites().contains(sprite) && sprite.isVisible() && sprite.isTouchable() ? sprite : null;
	}

	private Sprite treeButton(int type) throws Exception {
		for (Sprite sprite : sprites()) {
			// The first sprite whose tree-select type matches wins; null if none does.
			if (view.getTreeSelectType(sprite) == type) {
				return sprite;
			}
		}
		return null;
	}

	private List<String> texts() throws Exception {
		List<String> texts = new ArrayList<>();
		for (Sprite sprite : sprites()) {
			// Only TextSprites carry text; every other sprite is skipped.
			if (sprite instanceof TextSprite) {
				texts.add(((TextSprite) sprite).getText());
			}
		}
		return texts;
	}

	/** What the renderer draws. */
	private List<Sprite> sprites() throws Exception {
		// Reads GLObjectView's private field "objects" by reflection.
		Field objects = GLObjectView.class.getDeclaredField("objects");
		objects.setAccessible(true);
		// The copy is a snapshot, so frames drawn later cannot change what the caller iterates.
		return new ArrayList<>((List<Sprite>) objects.get(view));
	}
}
