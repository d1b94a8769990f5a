/*
 * Adds a rewarded-video flow through the SponsorPay SDK on top of the icon-ad activity.
 * startAdsVideo fetches the advertising ID on a background thread, then starts the SDK with the
 * stored ID and token and pauses video downloads until innerPrecacheAdsVideo resumes them.
 * showAdsVideo requests an offer on the UI thread, and the request-listener callbacks either
 * launch the offer activity or report failure. onActivityResult maps the returned engagement
 * status onto the subclass hooks onInnerShowVideoAds, onInnerCloseVideoAds and
 * onInnerResultVideoAds. setAdsVideoFyberId has to be called before startAdsVideo, because the
 * values are read when the SDK starts.
 */
package jp.peltenix.cmm.ads;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.currency.SPVirtualCurrencyConnector;
import com.sponsorpay.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.sponsorpay.publisher.mbe.player.caching.SPCacheManager;

public class AdsVideoActivity extends AdsIconActivity implements SPBrandEngageRequestListener{
	protected static final String TAG = "AdsVideoActivity";

	/** このクラス */
	private static AdsVideoActivity _this;
	
	/** 動画広告(fyber) */
	protected String _adVideoFyberId;	// Fyber動画広告Id
	protected String _adVideoFyberToken;	// Fyber動画広告Key
	protected String _adVideoFyberVcId;	// Fyber動画広告VCID
	/**
	 * Stays empty if the ID lookup fails, and is passed as is to SponsorPay.start.
	 */
	protected String _advertisingIdStr;
	
	/**
	 * コンストラクタ
	 */
	public AdsVideoActivity(){
		// All four start as empty strings rather than null.
		_advertisingIdStr = "";
		_adVideoFyberId = "";	// Fyber動画広告Id
		_adVideoFyberToken = "";
		_adVideoFyberVcId = "";
	}
	
	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static reference is set here and is used by the SDK calls and callbacks, so they
		// depend on onCreate having run.
		_this = this;
	}
	
	/**
	 * 動画広告の開始
	 */
	public void startAdsVideo(){
		// 初期設定
		getAdvertisingId();
	}
	
	/**
	 * 動画広告のキャッシュ
	 */
	public void innerPrecacheAdsVideo(){
		// 動画広告のキャッシュ
		precacheAdsVideoFyber();
	}
	
	/**
	 * 動画広告の表示
	 */
	public void showAdsVideo(){
		showAdsVideoFyber();
	}
	
	/**
	 * 動画広告Fyberのパラメータ設定
	 * 
	 * @param id 動画広告Id
	 * @param token 動画広告Key
	 * @param vcid 動画広告VCID
	 */
	public void setAdsVideoFyberId(String id, String token, String vcid){
		_adVideoFyberId = id;	// Fyber動画広告Id
		_adVideoFyberToken = token;	// Fyber動画広告Key
		_adVideoFyberVcId = vcid;	// Fyber動画広告VCID
	}
	

	/**
	 * Fyber
	 */
	
	/**
	 * AdvertisingId(Android Adroid ID)の取得
	 */
	protected void getAdvertisingId(){
		// getAdvertisingIdInfo blocks, so it runs on a new thread. onGetAdvertisingIdFinished and
		// the SDK start then run on that same worker thread, whether the lookup succeeded or not.
		Thread thread = new Thread(new Runnable(){
	        public void run() {
	    		try{
					AdvertisingIdClient.Info adi = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
	    			_advertisingIdStr = adi.getId();
	    		}catch(Exception ex){
	    			// 取得失敗時は空のIDのまま続行
	    		}
	    		// 次の処理に移行
	    		onGetAdvertisingIdFinished();
	        }
	    });
		thread.start();
	}
	
	/**
	 * AdvertisingId(Android Adroid ID)の設定完了処理
	 */
	protected void onGetAdvertisingIdFinished(){
		Log.d(TAG, "AndroidAdID : " + _advertisingIdStr);
		// Fyberの開始
		startVideoAdsFyber();
	}
	
	/**
	 * Fyber動画広告の開始
	 */
	protected void startVideoAdsFyber(){
		try{
			Log.d(TAG, "■ads(video, fyber): start");
			// Downloads are paused right after starting, so no video is cached until
			// innerPrecacheAdsVideo resumes them. Runtime exceptions here are only logged.
			SponsorPay.start(_adVideoFyberId, _advertisingIdStr, _adVideoFyberToken, _this);
			// Fyberダウンロードの一時停止
			SPCacheManager.pauseDownloads(_this);
			// VCSトースト表示なし
			SPVirtualCurrencyConnector.shouldShowToastNotification(false);
		}catch (RuntimeException ex) {
			// String.valueOf turns a null message into the text "null" instead of failing.
			Log.d(TAG, String.valueOf(ex.getLocalizedMessage()));
		}
	}
	
	/**
	 * Fyber動画広告の表示
	 */
	protected void showAdsVideoFyber(){
		_this.runOnUiThread(new Runnable(){
			public void run() {
				try{
				    // Passing this activity as the request listener means the outcome arrives
				    // through the onSPBrandEngage callbacks below. The currency listener and VCID
				    // tie the reward to the currency server.
				    String currentCredentialsToken = SponsorPay.getCurrentCredentials().getCredentialsToken();
				    SponsorPayPublisher.getIntentForMBEActivity(currentCredentialsToken, _this, _this, "", null, _vcsListener, _adVideoFyberVcId, null);
				} catch (RuntimeException ex) {
				    Log.e(TAG, "■ads(video, fyber): SponsorPay SDK Exception: ", ex);
				}
			}
		});
	}

	/**
	 * 内部処理（動画広告表示時）
	 */
	protected void onInnerShowVideoAds(){}
	
	/**
	 * 内部処理（動画広告クローズ時）
	 */
	protected void onInnerCloseVideoAds(){}
	
	/**
	 * 内部処理（動画広告結果時）
	 */
	protected void onInnerResultVideoAds(boolean result){}
	
	/**
	 * Fyberのキャッシュ
	 */
	protected void precacheAdsVideoFyber(){
		// Resumes the downloads paused in startVideoAdsFyber.
		SPCacheManager.resumeDownloads(_this);
	}

	/**
	 * Fyberの動画広告処理
	 */
	private SPCurrencyServerListener _vcsListener = new SPCurrencyServerListener() {
		// Both currency callbacks only log, and never call the video hooks.
		@Override
		public void onSPCurrencyServerError(SPCurrencyServerErrorResponse error) {
			Log.e(TAG, "■ads(video, fyber)VCS error received - "+error.getErrorMessage());
		}
		@Override
		public void onSPCurrencyDeltaReceived(
				SPCurrencyServerSuccessfulResponse response) {
			Log.d(TAG, "■ads(video, fyber)VCS coins received - "+response.getDeltaOfCoins());
		}
		
	};

	/**
	 * 新しく利用可能で視聴可能なオファーが取得された際に呼ばれます。
	 * spBrandEngageActivity: アタッチする動画広告のIntent
	 */
	@Override
	public void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity) {
		// 動画再生処理へ遷移
		Log.d(TAG, "■ads(video, fyber): show");
		Log.d(TAG, "■ads(video, fyber): SPBrandEngage - intent available");
		// Request code 1234 must match the check in onActivityResult, or the result is ignored.
		SPBrandEngageClient.INSTANCE.setShowRewardsNotification(false);
		startActivityForResult(spBrandEngageActivity, 1234);
		// 動画広告表示の開始
		_this.onInnerShowVideoAds();
	}

	/**
	 * 現在、視聴可能なオファーはありません
	 */	
	@Override
	public void onSPBrandEngageOffersNotAvailable() {
		// Failure paths always call the close hook before reporting a false result, the same order
		// as a finished video.
		Log.d(TAG, "■ads(video, fyber): SPBrandEngage - no offers for the moment");
		// 動画広告クローズの開始
		_this.onInnerCloseVideoAds();
		// 動画広告結果の受領(非視聴)
		_this.onInnerResultVideoAds(false);
	}
	
	/**
	 * 広告ロード時のエラーメッセージを受け取ります。
	 */
	@Override
	public void onSPBrandEngageError(String errorMessage) {
		Log.d(TAG, "■ads(video, fyber): SPBrandEngage - an error occurred:¥n"+errorMessage);
		// 動画広告クローズの開始
		_this.onInnerCloseVideoAds();
		// 動画広告結果の受領(非視聴)
		_this.onInnerResultVideoAds(false);
	}
	
	/**
	 * 動画広告結果の受領
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes call no hook, and neither does any status
		// other than the three checked below.
		if (resultCode == RESULT_OK && requestCode == 1234) {
			String engagementResult = data.getStringExtra("ENGAGEMENT_STATUS");
			Log.d(TAG, "■ads(video, fyber): onActivityResult(" + engagementResult + ")");
			// Only CLOSE_FINISHED reports the video as watched (true); aborted and error both
			// report false.
			if (engagementResult.equals("CLOSE_FINISHED")) {
				Log.d(TAG, "CLOSE_FINISHED");
				// 動画広告クローズの開始
				_this.onInnerCloseVideoAds();
				// 動画広告結果の受領(視聴完了)
				_this.onInnerResultVideoAds(true);
			} else if (engagementResult.equals("CLOSE_ABORTED")) {
				Log.d(TAG, "CLOSE_ABORTED");
				// 動画広告クローズの開始
				_this.onInnerCloseVideoAds();
				// 動画広告結果の受領(非視聴)
				_this.onInnerResultVideoAds(false);
			} else if (engagementResult.equals("ERROR")) {
				Log.d(TAG, "ERROR");
				// 動画広告クローズの開始
				_this.onInnerCloseVideoAds();
				// 動画広告結果の受領(非視聴)
				_this.onInnerResultVideoAds(false);
			}
		}
	}
	
}
