/*
 * Test harness around the native core. The constructor writes the rule text to .rule in the
 * folder, starts the core there, records every callback through a proxy, and loads save data from
 * the same folder. Tests then drive the core with resume, pass and playUntil on a clock they
 * control, and read results back with names and arg.
 */
package jp.co.telvivio.growtree.core;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.growtree.JNICallbackReceiver;

/** Test helper: a game of the real core in dir, started as MainActivity starts it, recording every callback. */
class CoreGame {
	static {
		System.loadLibrary("GrowTreeCoreLib");
	}

	final GrowTreeInterface core = new GrowTreeInterface();
	final List<Object[]> calls = new ArrayList<>(); // name, then the arguments
	/**
	 * Clock in seconds handed to Resume and UpdateGame, and only pass moves it.
	 */
	long now = 1700000000L;

	CoreGame(File dir) throws IOException {
		// The shipped rule file is read by a relative path, so tests must run with the module
		// folder as the working directory.
		this(dir, new String(Files.readAllBytes(new File("src/main/assets/rule000").toPath()), "UTF-8"));
	}

	CoreGame(File dir, String rules) throws IOException {
		// The rules go into the folder before Init, and the callback is set before LoadUserData,
		// so anything the load calls back is recorded too.
		Files.write(new File(dir, ".rule").toPath(), rules.getBytes("UTF-8"));
		core.Init(dir.getPath());
		core.SetCallback(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {JNICallbackReceiver.class}, (proxy, m, args) -> {
			// call[0] holds the method name and the arguments follow, shifted by one.
			Object[] call = new Object[args.length + 1];
			call[0] = m.getName();
			System.arraycopy(args, 0, call, 1, args.length);
			calls.add(call);
			if (m.getName().equals("OnBecomeFriendsWithAnimal") || m.getName().equals("OnGetAchievements")) {
				core.Pause(); // as NativeCallbackBridge does, from inside the callback
			}
			return null;
		}));
		core.SetPathOfSaveData(dir.getPath());
		core.LoadUserData();
	}

	void resume() {
		core.Resume(now, -1);
	}

	void pass(long seconds) {
		now += seconds;
		core.UpdateGame(now);
	}

	List<String> names() {
		List<String> names = new ArrayList<>();
		for (Object[] call : calls) {
			names.add((String) call[0]);
		}
		return names;
	}

	/** Argument i of the last call of that name, or null. */
	Object arg(String name, int i) {
		for (int k = calls.size() - 1; k >= 0; k--) {
			if (calls.get(k)[0].equals(name)) {
				// i + 1 skips the name, and the newest call wins because the scan runs backwards.
				return calls.get(k)[i + 1];
			}
		}
		return null;
	}

	/** Plays (time, every pickup, level-ups, befriending each animal) until the core calls back name. */
	void playUntil(String name) {
		// Runs at most 3000 steps of 30 seconds, 90000 seconds in all. It stops early once the
		// named callback has a non-null first argument, and returns without failing if that never
		// happens.
		for (int step = 0; step < 3000 && arg(name, 0) == null; step++) {
			pass(30);
			// Positions 0 to 49 for drops and 0 to 2 for animals cover every place the rules test
			// sees them at.
			for (int pos = 0; pos < 50; pos++) {
				core.PickUpDropItem(pos);
			}
			core.RaiseTreeAbilityLevel(4);
			core.RaiseTreeAbilityLevel(3);
			for (int pos = 0; pos < 3; pos++) {
				core.ApproachAnimal(pos);
				core.MakeFriendWithAnimal(pos);
				core.AwayFromAnimal();
			}
		}
	}
}
