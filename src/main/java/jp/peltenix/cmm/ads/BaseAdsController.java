/*
 * Keeps a static list of ad controllers so the activity can forward its lifecycle to every live
 * one with a single static call; subclasses override only the hooks they need, and the rest stay
 * no-ops.
 */
package jp.peltenix.cmm.ads;

import java.util.ArrayList;
import java.util.List;

import jp.peltenix.cmm.GameActivity;

/**
 * 広告コントローラー: init registers the controller, and the activity's lifecycle reaches every
 * registered controller through the static *All methods until release.
 */
public class BaseAdsController {
	/**
	 * Shared by every activity instance, so an entry stays in the list until release is called.
	 */
	private static final List<BaseAdsController> _controllers = new ArrayList<BaseAdsController>();

	protected GameActivity _activity;

	public void init(GameActivity activity) {
		_activity = activity;
		// Each init adds another entry, so a controller inited twice is called twice per *All
		// call, and one release removes only one entry.
		_controllers.add(this);
	}

	public void release() {
		_controllers.remove(this);
	}

	public void onStart() {}
	public void onResume() {}
	public void onPause() {}
	public void onStop() {}
	public void onDestroy() {}
	public void onBackPressed() {}
	public void show() {}

	// A copy is walked, as a controller may release itself (NendBannerAdsController.onDestroy).
	private static List<BaseAdsController> all() {
		return new ArrayList<BaseAdsController>(_controllers);
	}

	public static void onStartAll() {
		for (BaseAdsController c : all()) c.onStart();
	}
	public static void onResumeAll() {
		for (BaseAdsController c : all()) c.onResume();
	}
	public static void onPauseAll() {
		for (BaseAdsController c : all()) c.onPause();
	}
	public static void onStopAll() {
		for (BaseAdsController c : all()) c.onStop();
	}
	public static void onDestroyAll() {
		for (BaseAdsController c : all()) c.onDestroy();
	}
}
