/*
 * Drives one i-mobile full-screen spot from the three ids that the static setId stores: init
 * registers the spot and starts it, and show displays it on the UI thread with a listener that
 * tells the activity once the ad has closed. setId has to run before init, because init reads the
 * fields directly and they stay null until set.
 */
package jp.peltenix.cmm.ads.inters;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.peltenix.cmm.GameActivity;

public class ImobileIntersAdsController extends BaseIntersAdsController {

	// 広告枠ID類
	protected static String _publisherId;
	protected static String _mediaId;
	protected static String _spotId;

	/**
	 * i-mobile枠ID類をセット
	 */
	public static void setId(String publisherId, String mediaId, String spotId) {
		_publisherId = publisherId;
		_mediaId = mediaId;
		_spotId = spotId;
	}

	/**
	 * 初期化
	 */
	@Override
	public void init(GameActivity activity) {
		super.init(activity);
		ImobileSdkAd.registerSpotFullScreen(_activity, _publisherId, _mediaId, _spotId);
		ImobileSdkAd.start(_spotId);
	}

	/**
	 * 表示
	 */
	@Override
	public void show() {
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				ImobileSdkAd.showAd(_activity, _spotId, new ImobileSdkAdListener() {
					@Override
					public void onAdCloseCompleted() {
						_activity.onShowAdsInterstitialClose();
					}
				});
			}
		});
	}
}
