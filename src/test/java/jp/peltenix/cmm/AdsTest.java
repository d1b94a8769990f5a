/*
 * Robolectric tests of the ad layer, driven through the launcher activity: banner choice from
 * fetched app data, the house banner, icon ads, interstitials, the reward video and the lifecycle
 * fan-out. App data is served by a loopback HttpServer reached through the http proxy system
 * properties. Results are read from views in the decor tree, from log tags written by the ad
 * classes, and from the calls logged under the game's native tag.
 */
package jp.peltenix.cmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.maru.mrd.IconCell;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconShowType;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconTextColor;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconType;
import jp.peltenix.cmm.ads.InterstitialAdsController.AdsInterstitialType;
import jp.peltenix.cmm.ads.MyBannerAdsView;
import jp.peltenix.cmm.ads.banner.AdmobBannerAdsController;
import jp.peltenix.cmm.ads.banner.BaseBannerAdsController;
import jp.peltenix.cmm.ads.banner.BaseBannerAdsController.BannerAdsLayout;
import jp.peltenix.cmm.ads.banner.NendBannerAdsController;

import net.nend.android.NendAdIconLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameTestBase {
	/**
	 * Query string of each app-data request, in arrival order; it counts fetches and checks their
	 * parameters, and it is not cleared between the looped cases.
	 */
	private final List<String> _queries = new ArrayList<String>();

	private HttpServer _server;

	/** Starts the app with APP_DATA_URL's host answered by a loopback server; the answer waits for the latch. */
	private void startWithAppData(int status, String body, CountDownLatch answer) throws Exception {
		// Stops the server of an earlier case, so the loop in
		// badAppDataKeepsTheOldValuesAndStillPicksABanner can start again with a new answer.
		stopServer();
		// Port 0 lets the system pick a free port, which getAddress later reports for the proxy
		// property.
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler runs on the server's own thread, so the activity starts while the answer is
		// still held back.
		_server.createContext("/app/internal/data_a.php", exchange -> {
			_queries.add(exchange.getRequestURI().getQuery());
			// With a latch of 1 the reply waits until the test has preset adId to 6; with a latch
			// of 0 it goes out at once.
			try { answer.await(); } catch (InterruptedException e) { }
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// -1 tells HttpServer there is no body, because a length of 0 would mean a chunked
			// reply of unknown length.
			exchange.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		_server.start();
		// Sending plain http through a proxy at the loopback server makes the APP_DATA_URL request
		// reach this handler whatever its host, since HttpURLConnection reads these properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(_server.getAddress().getPort()));
		start();
		// Runs before the held reply is released, so each case shows whether the reply keeps or
		// replaces this value.
		_activity._dataEt.adId = 6;
		answer.countDown();
		// The banner controller is chosen only after the fetch ends, so waiting for it means the
		// answer has been handled.
		waitFor(() -> _activity._bannerAdsCtr != null);
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (_server != null) _server.stop(0);
	}

	@Test
	public void appDataPicksTheBannerOnceAndStartsAstIcons() throws Exception {
		startWithAppData(200, "{\"adId\":6,\"adIconId\":2}", new CountDownLatch(0));
		// A single request carrying the package and the device language; Robolectric's default
		// locale yields lang=en.
		assertEquals(Arrays.asList("appid=jp.peltenix.bounceRun&lang=en"), _queries);
		// adId 6 maps to the nend banner, while 3 and the default 0 map to AdMob in the other
		// tests.
		assertTrue(_activity._bannerAdsCtr instanceof NendBannerAdsController);
		assertEquals(2, _activity._dataEt.adIconId);
		// The four IconCell views match the LINE count checked in
		// astIconsShowEachTypeWithItsCellsHideAndMove.
		assertEquals(4, views(_activity.getWindow().getDecorView(), IconCell.class).size());
		_activity.startAds();
		Thread.sleep(200);
		// 200 ms after a second startAds the server has still seen one query, so the app data is
		// not fetched again.
		assertEquals(1, _queries.size());
	}

	@Test
	public void badAppDataKeepsTheOldValuesAndStillPicksABanner() throws Exception {
		// Each answer comes after adId was set to 6: only a numeric adId replaces it.
		Object[][] cases = { { 200, "{\"adId\":3}", AdmobBannerAdsController.class }, { 200, "{\"adId\":\"x\"}", NendBannerAdsController.class },
				{ 200, "", NendBannerAdsController.class }, { 200, "{broken", NendBannerAdsController.class }, { 500, "error", NendBannerAdsController.class } };
		for (Object[] c : cases) {
			// A latch of 1 holds every reply until adId has been set to 6; a string adId, an empty
			// body, broken JSON and a 500 all leave it at 6 and so at nend.
			startWithAppData((Integer) c[0], (String) c[1], new CountDownLatch(1));
			// The case's body is the failure message, naming the case that broke.
			assertEquals((String) c[1], c[2], _activity._bannerAdsCtr.getClass());
			// Releases this run's controllers and destroys the activity before the next start;
			// otherwise the static registry would carry the old controllers into the next case.
			stop();
		}
		// With the activity null, the @After stop returns early instead of releasing the last
		// run's controllers a second time.
		_activity = null;
	}

	@Test
	public void bannerShowsAndHides() throws Exception {
		start();
		waitFor(() -> _activity._bannerAdsCtr != null);
		// With no app-data server set up, the test expects the AdMob banner.
		assertTrue(_activity._bannerAdsCtr instanceof AdmobBannerAdsController);
		// showBanner and hideBanner are static and act on the current activity's banner, flipping
		// the AdView between VISIBLE and GONE.
		GameActivity.showBanner();
		assertEquals(View.VISIBLE, view(AdView.class).getVisibility());
		GameActivity.hideBanner();
		assertEquals(View.GONE, view(AdView.class).getVisibility());
	}

	@Test
	public void houseBannerShowsAndHidesAtTheBottom() {
		start();
		// The house banner exists right after start because AppActivity calls startAdsHouseBanner,
		// and it is GONE because its constructor hides it.
		MyBannerAdsView banner = view(MyBannerAdsView.class);
		assertEquals(View.GONE, banner.getVisibility());
		// With no layout set, the banner's parent LinearLayout places it at the bottom centre.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((LinearLayout) banner.getParent()).getGravity());
		GameActivity.showMyBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		GameActivity.hideMyBanner();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void houseBannerDoesNothingBeforeItsStartAndTakesTheTopLayout() {
		// A bare GameActivity rather than AppActivity, so no ad has been started.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// showMyBanner before startAdsHouseBanner creates and shows nothing.
		GameActivity.showMyBanner();
		assertTrue(views(game.getWindow().getDecorView(), MyBannerAdsView.class).isEmpty());
		// Setting TOP before the start makes the parent's gravity top-centred.
		game.setAdsHouseBannerLayout(BannerAdsLayout.TOP);
		game.startAdsHouseBanner();
		MyBannerAdsView banner = views(game.getWindow().getDecorView(), MyBannerAdsView.class).get(0);
		assertEquals(Gravity.TOP | Gravity.CENTER, ((LinearLayout) banner.getParent()).getGravity());
	}

	@Test
	public void astIconsShowEachTypeWithItsCellsHideAndMove() {
		AdsIconShowType[] types = { AdsIconShowType.LINE, AdsIconShowType.SIDE, AdsIconShowType.RIGHT2, AdsIconShowType.LINE_SMALL };
		int[] cells = { 4, 2, 2, 6 };
		for (int t = 0; t < types.length; t++) {
			// A fresh activity for each type keeps earlier icon views out of the search.
			GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
			game.setAdsIconAstId("ast");
			game.setAdsIconTextColor(AdsIconTextColor.WHITE);
			game.startAdsIconAst(types[t]);
			List<IconCell> icons = views(game.getWindow().getDecorView(), IconCell.class);
			assertEquals(cells[t], icons.size());
			// Only LINE and SIDE put titles on their cells; the other two leave the text empty.
			boolean titles = types[t] == AdsIconShowType.LINE || types[t] == AdsIconShowType.SIDE;
			for (IconCell icon : icons) {
				// WHITE becomes opaque white text on every cell, titled or not.
				assertEquals(0xFFFFFFFF, icon.getCurrentTextColor());
				assertEquals(titles, icon.getText().length() > 0);
			}
			// The cells' parent is the view that is shown, hidden and moved.
			View ast = (View) icons.get(0).getParent();
			assertEquals(View.GONE, ast.getVisibility());
			// showAdsResultBanner reveals the ast icons, which start out GONE.
			GameActivity.showAdsResultBanner();
			assertEquals(View.VISIBLE, ast.getVisibility());
			game.hideAdsIcon(AdsIconType.AST);
			assertEquals(View.GONE, ast.getVisibility());
			game.setAdsIconPosition(AdsIconType.AST, 0, 0);
			// Position (0,0) is the screen centre, applied as a left padding of half the decor
			// width, as getConvertPosition computes it.
			assertEquals(game.getWindow().getDecorView().getWidth() / 2, ast.getPaddingLeft());
		}
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.setAdsIconAstId("");
		game.startAdsIconAst(AdsIconShowType.LINE);
		// With an empty ast id, startAdsIconAst adds no IconCell.
		assertTrue(views(game.getWindow().getDecorView(), IconCell.class).isEmpty());
	}

	@Test
	public void nendIconsStartHiddenShowMoveAndFollowTheActivity() {
		start();
		// AppActivity started the nend icons with LINE, which gives four children.
		NendAdIconLayout icons = view(NendAdIconLayout.class);
		assertEquals(4, icons.getChildCount());
		assertEquals(View.GONE, icons.getVisibility());
		_controller.pause().resume();
		// While the icons are hidden, pause and resume do not reach the icon layout, so nothing is
		// logged under its tag.
		assertTrue(logs("NendAdIconLayout").isEmpty());
		_activity.showAdsIcon(AdsIconType.NEND);
		assertEquals(View.VISIBLE, icons.getVisibility());
		_controller.pause().resume();
		// Once the icons are shown, the activity's pause and resume reach the layout in that
		// order.
		assertEquals(Arrays.asList("pause", "resume"), logs("NendAdIconLayout"));
		_activity.setAdsIconPosition(AdsIconType.NEND, 0, 0);
		// y=0 places the icons at half the decor height, applied as top padding.
		assertEquals(_activity.getWindow().getDecorView().getHeight() / 2, icons.getPaddingTop());

		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.setAdsIconNendId(1, "key");
		game.startAdsIconNend(AdsIconShowType.LINE_SMALL);
		// LINE_SMALL gives six icons here as well, the same count as the ast layout.
		assertEquals(6, views(game.getWindow().getDecorView(), NendAdIconLayout.class).get(0).getChildCount());
	}

	@Test
	public void promotionSendsTheOrderedBroadcast() {
		start();
		_activity.setAdsIconPromotion("group-1");
		// The promotion goes out as a broadcast carrying the group, this package and a positive
		// timestamp; the test reads the first broadcast sent.
		Intent sent = shadowOf(_activity).getBroadcastIntents().get(0);
		assertEquals("jp.maru.mrd.ACTION_CV", sent.getAction());
		assertEquals("group-1", sent.getStringExtra("ast-promotion"));
		assertEquals("jp.peltenix.bounceRun", sent.getStringExtra("src-package"));
		assertTrue(sent.getLongExtra("timestamp", 0) > 0);
	}

	private void showAndCloseInterstitial(String message) {
		// Clears the log so that the only native call seen is the one this close causes.
		ShadowLog.clear();
		GameActivity.showAdsInterstitial();
		// The interstitial is found as the latest AlertDialog, whose message names the network
		// shown.
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(ad).getMessage().toString());
		ad.dismiss();
		idle();
		// Dismissing the ad, then running the main looper, calls the game's onCloseAdsInterstitial
		// exactly once.
		assertEquals(Arrays.asList("onCloseAdsInterstitial()"), nativeCalls());
	}

	@Test
	public void interstitialShowsAndItsCloseReachesTheGame() {
		start();
		showAndCloseInterstitial("AdMob interstitial");
		// Releasing the AdMob controller removes it from the static registry before the i-mobile
		// one starts.
		_activity._intersAdsCtr.release();
		_activity.startAdsInterstitial(AdsInterstitialType.IMOBILE);
		// Starting NONE afterwards leaves the i-mobile interstitial in place, as the next show
		// proves.
		_activity.startAdsInterstitial(AdsInterstitialType.NONE);
		showAndCloseInterstitial("i-mobile interstitial");
	}

	private IntentForResult showVideo() {
		GameActivity.showVideoAds();
		// The show is posted with a delay; the reward test pins that delay at 700 ms, so 700 ms of
		// looper time is enough.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		// Null when nothing was started, which is how the tests detect a show that was refused.
		return shadowOf(_activity).getNextStartedActivityForResult();
	}

	private void returnFromVideo(IntentForResult video, String status) {
		// ENGAGEMENT_STATUS is the extra whose value decides the watched flag the game receives.
		shadowOf(_activity).receiveResult(video.intent, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", status));
	}

	@Test
	public void rewardVideoHidesTheAdsPlaysAndReportsAWatchedVideo() throws Exception {
		start();
		// The video setup logs pauseDownloads once it is done, so the test waits for that line
		// before using video.
		waitFor(() -> logs("SPCacheManager").contains("pauseDownloads"));
		GameActivity.showBanner();
		// Precaching first gives showVideoAds something to play; without it, the next test sees no
		// activity started.
		GameActivity.precacheVideoAds();
		GameActivity.showVideoAds();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(699));
		assertEquals(View.VISIBLE, view(AdView.class).getVisibility());
		// At 699 ms nothing has happened yet: the banner is still visible and no video activity
		// has started.
		assertNull(shadowOf(_activity).peekNextStartedActivityForResult());
		ShadowLog.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.GONE, view(AdView.class).getVisibility());
		// The final millisecond hides the banner and starts the video activity with request code
		// 1234.
		IntentForResult video = shadowOf(_activity).getNextStartedActivityForResult();
		assertEquals(1234, video.requestCode);
		returnFromVideo(video, "CLOSE_FINISHED");
		// CLOSE_FINISHED counts as watched: the game hears show, close and a true result, in that
		// order, and the banner returns.
		assertEquals(Arrays.asList("onShowVideoAds()", "onCloseVideoAds()", "onResultVideoAds(true)"), nativeCalls());
		assertEquals(View.VISIBLE, view(AdView.class).getVisibility());
	}

	@Test
	public void rewardVideoReportsFalseWhenNotWatchedOrNotShown() throws Exception {
		start();
		waitFor(() -> logs("SPCacheManager").contains("pauseDownloads"));
		List<String> closedUnwatched = Arrays.asList("onCloseVideoAds()", "onResultVideoAds(false)");
		ShadowLog.clear();
		// Without precaching, show starts nothing and the game is told of a close with a false
		// result.
		assertNull(showVideo());
		assertEquals(closedUnwatched, nativeCalls());
		GameActivity.precacheVideoAds();
		// Aborted and failed videos report false as well.
		for (String status : new String[] { "CLOSE_ABORTED", "ERROR" }) {
			IntentForResult video = showVideo();
			ShadowLog.clear();
			returnFromVideo(video, status);
			assertEquals(closedUnwatched, nativeCalls());
		}
		ShadowConnectivityManager connectivity = shadowOf(_activity.getSystemService(android.net.ConnectivityManager.class));
		// With no active network, show again starts nothing and reports false.
		connectivity.setActiveNetworkInfo(null);
		ShadowLog.clear();
		assertNull(showVideo());
		assertEquals(closedUnwatched, nativeCalls());
	}

	@Test
	public void lifecycleReachesTheBannerAndEveryController() throws Exception {
		start();
		waitFor(() -> _activity._bannerAdsCtr != null);
		ShadowLog.clear();
		_controller.pause().resume();
		// The activity's pause and resume reach the banner's AdView in order.
		assertEquals(Arrays.asList("pause", "resume"), logs("AdView"));
		_controller.pause().stop().destroy();
		// Destroying the activity destroys the AdView too.
		assertTrue(logs("AdView").contains("destroy"));
	}

	@Test
	public void bannersWithoutAnIdFollowTheActivityAndOneAtTheBottomSitsThere() throws Exception {
		start();
		waitFor(() -> _activity._bannerAdsCtr != null);
		ViewGroup content = (ViewGroup) _activity.findViewById(android.R.id.content);
		// Each controller runs with an empty id and with a set one: an empty id adds no view,
		// while a set id adds a bottom-centred LinearLayout as the next content child.
		for (String id : new String[] { "", "unit" }) {
			AdmobBannerAdsController.setId(id);
			NendBannerAdsController.setId(1, id);
			// Both controllers are created directly, alongside the app's own banner, so that init
			// can be checked with each id.
			for (BaseBannerAdsController banner : new BaseBannerAdsController[] { new AdmobBannerAdsController(), new NendBannerAdsController() }) {
				int children = content.getChildCount();
				if (banner instanceof AdmobBannerAdsController) ((AdmobBannerAdsController) banner).init(_activity, BannerAdsLayout.BOTTOM);
				else ((NendBannerAdsController) banner).init(_activity, BannerAdsLayout.BOTTOM);
				if (id.isEmpty()) assertEquals(children, content.getChildCount());
				else assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((LinearLayout) content.getChildAt(children)).getGravity());
				// hide, show and a lifecycle pass complete without throwing even when init added
				// no view; release then drops the controller from the registry.
				banner.hide();
				banner.show();
				_controller.pause().resume();
				banner.release();
			}
		}
	}
}
