/*
 * Robolectric tests of the game services reached through GameActivity's static calls:
 * leaderboards, LINE and share intents, analytics hits, network type, the review prompt, dialogs,
 * toasts, reward points and exit. Results are read from started intents, shadow dialogs and
 * toasts, and log tags, with the network switched through the connectivity shadow.
 */
package jp.peltenix.cmm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class ServicesTest extends GameTestBase {
	/**
	 * The shadow lets a test drop or replace the active network.
	 */
	private ShadowConnectivityManager connectivity() {
		return shadowOf(_activity.getSystemService(ConnectivityManager.class));
	}

	@Test
	public void rankViewSignsInSubmitsAndOpensTheLeaderboards() {
		start();
		GameActivity.submitRankData("lb", "12.34");
		// A score submitted before the rank view has been opened sends nothing to the Games tag.
		assertTrue(logs("Games").isEmpty());
		GameActivity.showRankView();
		// Opening the rank view asks the game to resubmit its scores; subList skips the first
		// native call, which start produced.
		assertEquals(Arrays.asList("submitRankData()"), nativeCalls().subList(1, nativeCalls().size()));
		// The leaderboard screen is opened with request code 5001.
		assertEquals(5001, shadowOf(_activity).getNextStartedActivityForResult().requestCode);
		GameActivity.submitRankData("lb", "12.34");
		// After sign-in the score "12.34" is sent as 1234.
		assertEquals(Arrays.asList("submitScore(lb, 1234)"), logs("Games"));
	}

	@Test
	public void failedSignInOpensNothingAndClearsTheRequest() {
		start();
		// With no active network the sign-in fails.
		connectivity().setActiveNetworkInfo(null);
		GameActivity.showRankView();
		assertNull(shadowOf(_activity).getNextStartedActivityForResult());
		assertFalse(nativeCalls().contains("submitRankData()"));
		// Nothing opens, no resubmit reaches the game, and the pending rank-view flag is cleared.
		assertFalse(_activity._isShowRankView);
	}

	@Test
	public void lineOpensWhenInstalledElseToastsAndComingBackReachesTheGame() {
		start();
		// Type 3 is LINE; without the app installed, only a toast saying so appears.
		GameActivity.postSns(3, "hello", "");
		assertEquals("LINEがインストールされていません", ShadowToast.getTextOfLatestToast());
		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		shadowOf(_activity.getPackageManager()).installPackage(line);
		GameActivity.postSns(3, "hello", "");
		assertEquals(Uri.parse("line://msg/text/hello"), shadowOf(_activity).getNextStartedActivityForResult().intent.getData());
		ShadowLog.clear();
		_controller.pause().resume();
		// Coming back to the activity, a pause then a resume, tells the game that the share
		// closed.
		assertEquals(Arrays.asList("onPostSnsClose()"), nativeCalls());
	}

	@Test
	public void shareSendsTheScreenshotAsJpegOrTheTextAlone() throws Exception {
		start();
		File shot = File.createTempFile("shot", ".png");
		Files.write(shot.toPath(), new byte[] { 1, 2, 3 });
		// Type 1 with a screenshot path copies the file byte for byte to screenshot.jpeg in the
		// public Pictures folder and shares it as image/jpeg, with the text alongside.
		GameActivity.postSns(1, "score", shot.getPath());
		Intent share = shadowOf(_activity).getNextStartedActivityForResult().intent;
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.jpeg");
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(saved.toPath()));
		assertEquals("image/jpeg", share.getType());
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("score", share.getStringExtra(Intent.EXTRA_TEXT));
		GameActivity.postSns(2, "score", "");
		// Type 2 with no path shares the text alone as text/plain.
		assertEquals("text/plain", shadowOf(_activity).getNextStartedActivityForResult().intent.getType());
		GameActivity.postSns(2, "score", shot.getPath() + ".missing");
		// A path to a file that does not exist starts no intent.
		assertNull(shadowOf(_activity).getNextStartedActivityForResult());
	}

	@Test
	public void analyticsSendsScreenAndEventHits() {
		start();
		GameActivity.sendAnalyticsScene("Title");
		GameActivity.sendAnalyticsEvent("game", "over", "stage1", 5);
		// Each hit carries the tracking id that AppActivity set: screen hits send &t=screenview
		// with &cd, and events send &t=event with category, action, label and value.
		assertEquals(Arrays.asList("send {&cd=Title, &t=screenview, &tid=UA-00000000-1}",
				"send {&ea=over, &ec=game, &el=stage1, &ev=5, &t=event, &tid=UA-00000000-1}"), logs("GoogleAnalytics"));
	}

	@Test
	public void analyticsSendsNothingBeforeAnId() {
		// A bare GameActivity never receives setAnalyticsId, so both calls send nothing.
		Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity.sendAnalyticsScene("Title");
		GameActivity.sendAnalyticsEvent("game", "over", "stage1", 5);
		assertTrue(logs("GoogleAnalytics").isEmpty());
	}

	@Test
	public void networkStateTellsNoneMobileAndWifi() {
		start();
		connectivity().setActiveNetworkInfo(null);
		// 0 means no network, 1 mobile and 2 Wi-Fi.
		assertEquals(0, GameActivity.getNetworkState());
		connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, GameActivity.getNetworkState());
		connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, GameActivity.getNetworkState());
	}

	@Test
	public void reviewPromptSpeaksTheDeviceLanguageAndYesOpensTheMarket() {
		start();
		GameActivity.showReviewView();
		AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
		// The English default locale gives the English message.
		assertEquals("Please leave a rating!", shadowOf(review).getMessage().toString());
		review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button starts nothing.
		assertNull(shadowOf(_activity).getNextStartedActivity());
		GameActivity.showReviewView();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button opens the market page for this package.
		assertEquals(Uri.parse("market://details?id=jp.peltenix.bounceRun"), shadowOf(_activity).getNextStartedActivity().getData());
		Locale locale = Locale.getDefault();
		// Switching the locale to Japan turns the title Japanese; finally restores the default so
		// later tests keep English.
		Locale.setDefault(Locale.JAPAN);
		try {
			GameActivity.showReviewView();
			assertEquals("レビューのお願い", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void adsWallShowsGameFeat() {
		start();
		GameActivity.showAdsWall();
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(wall.isShowing());
		// The ad wall shows as an open dialog with its own message.
		assertEquals("GameFeat", shadowOf(wall).getMessage().toString());
	}

	@Test
	public void dialogsShow700msApartWithTheirOwnTextAndReportTheirButtons() {
		start();
		ShadowLog.clear();
		GameActivity.showDialog("Title", "First", "OK", "Cancel", 7);
		idle();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog requested while another is open waits, so the latest dialog is still the first.
		GameActivity.showDialog("", "Second", "", "Back", 8);
		idle();
		assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Title", shadowOf(first).getTitle().toString());
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once the first dialog closes, the second appears 700 ms later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Second", shadowOf(second).getMessage().toString());
		assertEquals("", shadowOf(second).getTitle().toString());
		// The empty title stays empty and the empty positive label hides that button.
		assertEquals(View.GONE, second.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Each press reports its dialog id and whether the positive button was pressed.
		assertEquals(Arrays.asList("onResultDialog(7, true)", "onResultDialog(8, false)"), nativeCalls());
	}

	@Test
	public void alertShowsAToast() {
		start();
		GameActivity.showAlert("Saved");
		// showAlert appears as a toast carrying the given text.
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rewardPointsReachTheGame() {
		start();
		ShadowLog.clear();
		GameActivity.onAddRewardPoints(true, 30);
		// Reward points reach the game unchanged, with their flag.
		assertEquals(Arrays.asList("addRewardPoints(true, 30)"), nativeCalls());
	}

	@Test
	public void exitFinishesAndEndsTheProcess() {
		start();
		GameActivity.runExit();
		assertTrue(_activity.isFinishing());
		// runExit finishes the activity and also kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
