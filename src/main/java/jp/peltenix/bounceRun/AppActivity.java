/*
 * Configures the ad, analytics and leaderboard services for the launch activity, then starts them.
 * The id setters come first because they only store values in static fields, such as
 * AdmobIntersAdsController._appId, which each controller's init later reads; an init run before
 * its setter would pass a null id.
 */
package jp.peltenix.bounceRun;

import android.os.Bundle;

import jp.peltenix.cmm.GameActivity;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconShowType;
import jp.peltenix.cmm.ads.InterstitialAdsController.AdsInterstitialType;
import jp.peltenix.cmm.ads.banner.AdmobBannerAdsController;
import jp.peltenix.cmm.ads.banner.NendBannerAdsController;
import jp.peltenix.cmm.ads.inters.AdmobIntersAdsController;
import jp.peltenix.cmm.ads.inters.ImobileIntersAdsController;

/** The launcher activity: sets the ad ids (placeholders) and starts the ads. */
public class AppActivity extends GameActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAdsIconAstId("ast-media-code");
		setAdsIconNendId(100001, "nend-icon-apikey");
		AdmobBannerAdsController.setId("admob-banner-unit-id");
		NendBannerAdsController.setId(100002, "nend-banner-apikey");
		AdmobIntersAdsController.setId("admob-interstitial-unit-id");
		ImobileIntersAdsController.setId("imobile-publisher-id", "imobile-media-id", "imobile-spot-id");
		setAdsVideoFyberId("fyber-app-id", "fyber-security-token", "fyber-vcs-id");
		setAnalyticsId("UA-00000000-1");
		// AdsTest shows startAds fetching the app data once; a second call sends no new request.
		startAds();
		startAdsIconNend(AdsIconShowType.LINE);
		startAdsHouseBanner();
		startAdsInterstitial(AdsInterstitialType.ADMOB);
		startAdsVideo();
		initLeaderboards();
	}
}
