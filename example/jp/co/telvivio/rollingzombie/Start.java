/*
 * Replays a scripted session of MainActivity under Robolectric and prints what each screen offers
 * after every step. start sets the server property and the billing binding before the activity
 * exists, then turns each step into keys, touches or lifecycle calls, and always follows it with
 * pass and print. pass is the only code that moves the main looper and draws GL frames, and it
 * keeps surface pointing at the current GLObjectView, which tap needs for sprite hits. print walks
 * the activity and dialog windows with describe, then drains started intents and the toasts added
 * since the last print, reading private fields through read.
 */
package jp.co.telvivio.rollingzombie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.inapp.billing.service.BillingStandInService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.StandInGL;
import jp.co.telvivio.glgame.TextSprite;
import jp.co.telvivio.glgame.TextureCache;
import jp.co.telvivio.growtree.game.GameView;
import jp.co.telvivio.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the app in its host, Robolectric, the way a device would, and prints each screen it
 * reaches. It binds the billing stand-in for the app's billing intent, starts the game-server stand-in and
 * points the app at it, and feeds the game view's renderer through the GL stand-in as a GL thread would.
 * The user's steps come in the property "steps", separated by spaces:
 *   tap:NAME  touch the control with that id (R.id name), or the game screen's sprite of that name
 *   tap:NAME#K  touch the K-th shown control with that id, counted as the screen is printed
 *   type:NAME=TEXT  touch the field with that id and type the text as keys
 *   back      press the back key
 *   home:N    leave the app (paused and stopped), let N seconds pass, come back
 *   wait:N    let N seconds pass
 *   sleep:N   let N seconds pass at their real pace, so the app's java.util.Timer tasks run too
 * After each step it prints the screen, each activity the app started and each toast it showed.
 * Run (see README): mvn -B -q test -Dtest=Start -Dsteps="tap:viewGroupRoot tap:imageButtonAgree wait:3"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", // a phone's screen
		instrumentedPackages = "jp.co.telvivio.rollingzombie") // MainActivity reads the clock that the steps move
public class Start {
	static {
		// Robolectric skips the System.loadLibrary of an instrumented class (MainActivity's): the start loads the
		// core itself, in the same class loader.
		System.loadLibrary("GrowTreeCoreLib");
	}

	/**
	 * Length of one simulated frame in milliseconds: pass steps the looper by it and hands it to
	 * the renderer in seconds, so one second of a step is 20 frames of 0.05 s.
	 */
	private static final long FRAME_MS = 50;
	private final GL10 gl = StandInGL.create();
	/**
	 * GLObjectView seen in the window on the last frame; a view different from this one gets
	 * onSurfaceCreated and onSurfaceChanged, and setting this to null forces that again.
	 */
	private GLObjectView surface;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private boolean away; // the app is in the background: no GL frames
	/**
	 * How many of Robolectric's shown toasts are already printed; print starts from this index, so
	 * each toast appears once.
	 */
	private int toastsPrinted;

	@Test
	public void start() throws Exception {
		// The address goes into a system property before the activity is built, so code that reads
		// it while starting already sees the running server.
		GameServerStandIn server = new GameServerStandIn(0);
		System.setProperty("growtree.server", server.baseAddress());
		Application app = RuntimeEnvironment.getApplication();
		// The billing bind intent is mapped to the service's binder before the activity starts, so
		// a bind issued during setup already resolves to BillingStandInService.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName(app, BillingStandInService.class),
				Robolectric.setupService(BillingStandInService.class).onBind(null));
		// setup() takes the activity through create, start and resume and makes it visible; the
		// following second lets the first 20 frames and queued work run before the first print.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		pass(1);
		print("start");
		// trim keeps a leading space from producing an empty first token; an unset property splits
		// into one empty string, which the skip below drops.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) continue;
			if (step.equals("back")) {
				// Keys go to the top window, so a showing dialog gets back before the activity
				// does.
				View root = topWindow();
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				pass(1);
			} else if (step.startsWith("wait:")) {
				pass(Integer.parseInt(step.substring(5)));
			} else if (step.startsWith("sleep:")) {
				pass(Integer.parseInt(step.substring(6)), true);
			} else if (step.startsWith("home:")) {
				// While away, pass still runs the looper and background work but draws no frames.
				controller.pause().stop();
				away = true;
				pass(Integer.parseInt(step.substring(5)));
				away = false;
				surface = null; // as a GL thread would, the surface is created and sized again on return
				controller.restart().resume();
				pass(1);
			} else if (step.startsWith("type:")) {
				// The limit of 2 keeps later '=' in the text: type:code=a=b types a=b. A step
				// without '=' has no field[1] and ends the run with an exception.
				String[] field = step.substring(5).split("=", 2);
				// tap returns null when the name hit a sprite or nothing; then no focus is set and
				// no keys are typed, but a second still passes.
				View view = tap(field[0]);
				if (view != null) {
					shadowOf(activity).setCurrentFocus(view); // as a device would: the touched field has focus
					for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(field[1].toCharArray())) {
						view.dispatchKeyEvent(key);
					}
				}
				pass(1);
			} else if (step.startsWith("tap:")) {
				tap(step.substring(4));
				pass(1);
			} else {
				throw new IllegalArgumentException("unknown step " + step);
			}
			print(step);
		}
		server.stop();
	}

	private void pass(int seconds) throws InterruptedException {
		pass(seconds, false);
	}

	/**
	 * Lets time pass frame by frame: the main looper runs, and the game view's renderer draws a frame. At the
	 * real pace, the machine's clock moves as far as the host's.
	 */
	private void pass(int seconds, boolean realPace) throws InterruptedException {
		// Wall-clock start: at real pace frame t is due to end at begin + t + FRAME_MS, e.g. frame
		// 100 at begin + 150, and the sleep waits out whatever is left of that.
		long begin = System.currentTimeMillis();
		// The long product avoids int overflow; 3 seconds give 60 frames, and 0 seconds give none,
		// so the looper does not run at all.
		for (long t = 0; t < seconds * 1000L; t += FRAME_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			// lets the app's background tasks (server requests, timers) run
			Thread.sleep(realPace ? Math.max(1, begin + t + FRAME_MS - System.currentTimeMillis()) : 1);
			// Looked up on every frame because a fragment change can swap or remove the game view.
			GLObjectView view = find(activity.getWindow().getDecorView(), GLObjectView.class);
			if (view != surface && view != null) {
				view.onSurfaceCreated(gl, null);
				view.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
			}
			// Stored even when null, so a game view that leaves and comes back is set up again.
			surface = view;
			if (surface != null && surface.isShown() && !away) { // a frame of the host's clock (onDrawFrame reads the real one)
				surface.drawFrame(gl, FRAME_MS / 1000f);
				surface.drawObjects(gl, FRAME_MS / 1000f);
			}
		}
	}

	/**
	 * Touches the control of that name (NAME#K: the K-th shown) and returns it, or touches the sprite of that name
	 * and returns null.
	 */
	private View tap(String name) {
		// Limit 2 splits okBtn#2 into okBtn and 2; without '#', K is 1. getIdentifier below gives
		// 0 for a name that is no id, and then only sprites are searched.
		String[] named = name.split("#", 2);
		int id = activity.getResources().getIdentifier(named[0], "id", activity.getPackageName());
		List<View> shown = new ArrayList<>();
		if (id != 0) controls(topWindow(), id, shown);
		int k = named.length > 1 ? Integer.parseInt(named[1]) : 1;
		// K counts from 1; a K past the number of shown controls falls through to the dialog and
		// sprite checks.
		View view = k <= shown.size() ? shown.get(k - 1) : null;
		if (view != null) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// The touch goes to the root at the control's center in window coordinates, so hit
			// testing picks the view as on a device: a control at (40,100) of 80x40 is touched at
			// (80,120).
			touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
			return view;
		}
		if (!dialogs().isEmpty()) { // a dialog covers the game screen and takes the touch
			System.out.println(name + " is under a dialog: the touch reaches nothing");
			return null;
		}
		Sprite sprite = null; // a name ending in * takes the first drawn sprite whose name starts so
		// Sprites are matched against the whole name, '#' included, and the first one in drawing
		// order wins.
		for (Sprite drawn : surface == null ? new ArrayList<Sprite>() : drawn(surface)) {
			if (sprite == null && (name.endsWith("*") ? drawn.getName().startsWith(name.substring(0, name.length() - 1))
					: drawn.getName().equals(name))) sprite = drawn;
		}
		if (sprite == null) {
			System.out.println("nothing named " + name + " on the screen");
			return null;
		}
		// Sprite bounds are in the surface's own coordinates, so the touch goes straight to the
		// surface, not the root.
		touch(surface, sprite.getBounds().centerX(), sprite.getBounds().centerY());
		return null;
	}

	/** Collects the shown views with that id, in the order the screen is printed. */
	private static void controls(View view, int id, List<View> shown) {
		// A hidden view hides its whole subtree; the depth-first order is the one describe prints
		// in, so tap:NAME#K agrees with the printed list.
		if (!view.isShown()) return;
		if (view.getId() == id) shown.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				controls(((ViewGroup) view).getChildAt(i), id, shown);
			}
		}
	}

	private static void touch(View view, float x, float y) {
		// Both events share one down time; the up comes 80 ms later in event time, a short tap.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The window on top: the last dialog shown, else the activity's. */
	private View topWindow() {
		View top = activity.getWindow().getDecorView();
		// Dialogs come in the fragment manager's order, and the last showing one wins.
		for (DialogFragment dialog : dialogs()) top = dialog.getDialog().getWindow().getDecorView();
		return top;
	}

	private List<DialogFragment> dialogs() {
		List<DialogFragment> shown = new ArrayList<>();
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// getDialog is null before onCreateDialog or after destruction, and a dismissed dialog
			// is not showing; both are left out.
			Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
			if (dialog != null && dialog.isShowing()) shown.add((DialogFragment) f);
		}
		return shown;
	}

	private void print(String step) {
		StringBuilder out = new StringBuilder("\n=== after " + step + " ===\n");
		Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		out.append("screen: ").append(screen == null ? "-" : screen.getClass().getSimpleName()).append('\n');
		describe(activity.getWindow().getDecorView(), out, "  ");
		for (DialogFragment dialog : dialogs()) {
			out.append("dialog: ").append(dialog.getClass().getSimpleName()).append('\n');
			describe(dialog.getDialog().getWindow().getDecorView(), out, "  ");
		}
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedActivity removes each intent it returns, so an intent is printed after one
		// step only.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			out.append("started:");
			// Follows nested EXTRA_INTENT values: a chooser prints its own action, then " for" and
			// the wrapped intent's action, data and text.
			for (Intent intent = started; intent != null; intent = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)) {
				if (intent != started) out.append(" for"); // a chooser offers its intent to the apps that take it
				if (intent.getAction() != null) out.append(' ').append(intent.getAction());
				if (intent.getData() != null) out.append(' ').append(intent.getData());
				if (intent.getComponent() != null) out.append(' ').append(intent.getComponent().getClassName());
				if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
					out.append(" text: ").append(intent.getStringExtra(Intent.EXTRA_TEXT).replace('\n', ' '));
				}
			}
			out.append('\n');
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		// Only the toasts since the last print: with 3 printed and 5 shown, indexes 3 and 4.
		for (Toast toast : toasts.subList(toastsPrinted, toasts.size())) {
			out.append("toast: ").append(read(shadowOf(toast), ShadowToast.class, "text")).append('\n');
		}
		toastsPrinted = toasts.size();
		System.out.print(out);
	}

	/** Lists the shown views a user reads or touches: texts, and controls by their id. */
	private void describe(View view, StringBuilder out, String indent) {
		if (!view.isShown()) return;
		// Only ids whose top byte is 0x7f, the app package's resources, get a name; framework
		// views and generated ids print without one.
		String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : null;
		if (view instanceof GLObjectView) {
			describeSprites((GLObjectView) view, out, indent);
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(indent).append(id == null ? "text" : id).append(": ")
					.append(((TextView) view).getText().toString().replace('\n', ' '))
					.append(view instanceof Checkable && ((Checkable) view).isChecked() ? " [checked]" : "")
					.append(view.isEnabled() ? "" : " [disabled]").append('\n');
		} else if (id != null && (view.isClickable() || view instanceof ImageView)) {
			out.append(indent).append('[').append(id).append(']')
					.append(view.isEnabled() ? "" : " [disabled]").append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out, indent);
			}
		}
	}

	/** What the renderer draws: texts, and sprites counted by name. */
	private static void describeSprites(GLObjectView view, StringBuilder out, String indent) {
		// Sorted by name, so the counted sprites print in the same order every time.
		Map<String, Integer> counts = new TreeMap<>();
		for (Sprite sprite : drawn(view)) {
			if (sprite instanceof TextSprite && ((TextSprite) sprite).getText() != null) {
				out.append(indent).append(sprite.getName().isEmpty() ? "text" : sprite.getName())
						.append(String.format(" at (%.0f,%.0f): ", sprite.getCenterX(), sprite.getCenterY()))
						.append(((TextSprite) sprite).getText()).append('\n');
			} else if (!sprite.getName().isEmpty()) {
				// Named sprites are counted by name, unnamed ones by the resource name of their
				// picture; unnamed ones without a picture are left out.
				counts.merge(sprite.getName(), 1, Integer::sum);
			} else if (picture(view, sprite) != null) {
				counts.merge(picture(view, sprite), 1, Integer::sum);
			}
		}
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			// Three sprites of one name print once as <name> x3; a single one shows no count.
			out.append(indent).append('<').append(e.getKey()).append('>')
					.append(e.getValue() > 1 ? " x" + e.getValue() : "").append('\n');
		}
	}

	/** The picture a sprite shows: its drawable, or a texture of the game view's cache, keyed by drawable id. */
	private static String picture(GLObjectView view, Sprite sprite) {
		if (!(sprite instanceof GLSpriteObject)) return null;
		GLSpriteObject image = (GLSpriteObject) sprite;
		// -1 here stands for no resource-backed drawable, which sends the lookup to the texture
		// cache.
		int id = image.getDrawable() == null ? -1 : shadowOf(image.getDrawable()).getCreatedFromResId();
		if (id == -1 && image.getSharedTextureInfo() != null) {
			// The cache's keys are drawable ids as strings; the entry holding this very texture
			// object gives the id.
			for (Map.Entry<?, ?> texture : ((Map<?, ?>) read(read(view, GameView.class, "textureManager"),
					TextureCache.class, "textures")).entrySet()) {
				if (texture.getValue() == image.getSharedTextureInfo()) id = Integer.parseInt((String) texture.getKey());
			}
		}
		return id <= 0 ? null : view.getResources().getResourceEntryName(id);
	}

	/**
	 * getDeclaredField sees only fields declared on that exact class, hence the type argument; any
	 * reflective failure becomes an IllegalStateException.
	 */
	private static Object read(Object owner, Class<?> type, String field) {
		try {
			Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The sprites the renderer draws: GLObjectView.drawObjects draws the touchable ones. */
	private static List<Sprite> drawn(GLObjectView view) {
		List<Sprite> drawn = new ArrayList<>();
		// Iterates over a copy of the renderer's list; sprites that are not touchable or are fully
		// transparent are neither printed nor tappable.
		for (Object o : new ArrayList<Object>((List<?>) read(view, GLObjectView.class, "objects"))) {
			Sprite sprite = (Sprite) o;
			if (sprite.isTouchable() && sprite.getAlpha() > 0) drawn.add(sprite);
		}
		return drawn;
	}

	/**
	 * Depth-first, returning the first match including the view itself; unlike controls it does
	 * not check visibility.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
