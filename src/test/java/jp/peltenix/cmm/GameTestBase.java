/*
 * Shared Robolectric setup: start builds the launcher activity and takes it through setup, the
 * @After stop tears it down, and the helpers poll while running the main looper, read log tags and
 * search the view tree.
 */
package jp.peltenix.cmm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.peltenix.bounceRun.AppActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app's launcher activity as the program does, and reads what reached the native stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Kept so that tests can drive pause, resume, stop and destroy on the same activity.
	 */
	protected ActivityController<AppActivity> _controller;
	protected AppActivity _activity;

	protected AppActivity start() {
		_controller = Robolectric.buildActivity(AppActivity.class).setup();
		return _activity = _controller.get();
	}

	/** Waits for the app-data fetch to end and the banner to be chosen, then drops the activity's controllers. */
	@After
	public void stop() throws Exception {
		if (_activity == null) return;
		// Waiting comes first: releasing before a banner exists would throw on null, and a fetch
		// still running could set a banner after teardown.
		waitFor(() -> _activity._bannerAdsCtr != null);
		// Released by hand because the registry is static and would otherwise carry these
		// controllers into the next test.
		_activity._bannerAdsCtr.release();
		_activity._intersAdsCtr.release();
		// A test may already have destroyed the activity, so it is destroyed at most once.
		if (!_activity.isDestroyed()) _controller.pause().stop().destroy();
	}

	protected static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Up to 500 polls 10 ms apart, about 5 s, running the main looper each time so that posted
		// work can set the awaited state.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		// A final check after the loop lets a condition met on the last pass still succeed.
		if (!done.getAsBoolean()) throw new AssertionError("timed out");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
		return lines;
	}

	/** The calls that reached the game's native code. */
	protected static List<String> nativeCalls() {
		// The game's native calls are logged under this tag.
		return logs("cocos2dcpp");
	}

	/**
	 * Depth-first with each parent before its children, so get(0) is the first match in that
	 * order.
	 */
	protected static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	protected <T extends View> T view(Class<T> type) {
		return views(_activity.getWindow().getDecorView(), type).get(0);
	}
}
