/*
 * Wraps one AdMob interstitial: init builds it with the id that setId stored statically, attaches
 * a listener that reports the close to the activity and requests the first ad, and show displays
 * it.
 */
package jp.peltenix.cmm.ads.inters;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jp.peltenix.cmm.GameActivity;

public class AdmobIntersAdsController extends BaseIntersAdsController {

	// 広告枠ID
	protected static String _appId;

	/**
	 * AdMob枠IDをセット
	 */
	public static void setId(String appId) {
		_appId = appId;
	}

	// 広告
	protected InterstitialAd _interstitial;

	/**
	 * 初期化
	 */
	@Override
	public void init(GameActivity activity) {
		super.init(activity);
		_interstitial = new InterstitialAd(_activity);
		_interstitial.setAdUnitId(_appId);
		_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				_activity.onShowAdsInterstitialClose();
			}
		});
		_interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * 表示
	 */
	@Override
	public void show() {
		// Posting to the UI thread lets show be called from any thread, while the ad itself is
		// shown on the UI thread.
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				_interstitial.show();
			}
		});
	}
}
