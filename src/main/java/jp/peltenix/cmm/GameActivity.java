/*
 * Hosts the Cocos2d-x GL view and connects the game to Android services: banner, house-banner,
 * icon, interstitial and video ads, Google Play Games leaderboards, Google Analytics, sharing,
 * dialogs and network checks. A static reference to the running activity, set in onCreate, lets
 * the static entry points and native callbacks reach instance state. Most UI work is posted with
 * runOnUiThread, so the visibility flags change after the calling method returns. Ad controllers
 * follow the activity lifecycle through the BaseAdsController *All methods. The banner network is
 * chosen only after the app-data download finishes or is cancelled.
 */
package jp.peltenix.cmm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconShowType;
import jp.peltenix.cmm.ads.AdsIconActivity.AdsIconType;
import jp.peltenix.cmm.ads.AdsVideoActivity;
import jp.peltenix.cmm.ads.BaseAdsController;
import jp.peltenix.cmm.ads.InterstitialAdsController.AdsInterstitialType;
import jp.peltenix.cmm.ads.MyBannerAdsView;
import jp.peltenix.cmm.ads.banner.AdmobBannerAdsController;
import jp.peltenix.cmm.ads.banner.BaseBannerAdsController;
import jp.peltenix.cmm.ads.banner.BaseBannerAdsController.BannerAdsLayout;
import jp.peltenix.cmm.ads.banner.BaseBannerAdsController.BannerAdsType;
import jp.peltenix.cmm.ads.banner.NendBannerAdsController;
import jp.peltenix.cmm.ads.inters.AdmobIntersAdsController;
import jp.peltenix.cmm.ads.inters.BaseIntersAdsController;
import jp.peltenix.cmm.ads.inters.ImobileIntersAdsController;
import jp.peltenix.cmm.entities.AppDataEntity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity
		extends AdsVideoActivity
		implements
		GameHelper.GameHelperListener {
	
	// 定数定義
	public static final String APP_DATA_URL = "http://manage.studio.example/app/internal/data_a.php";
	/**
	 * Request code for both share paths, the LINE URL and ACTION_SEND; onActivityResult passes it
	 * on only to the game helper.
	 */
	static final int REQ_POST_SNS = 1;
	
	// 変数定義
	protected static final String TAG = "GameActivity";
	/**
	 * Assigned in onCreate; every static method dereferences it, so none of them may run before
	 * onCreate.
	 */
	protected static GameActivity _myActivity = null;
	/**
	 * Time in ms when the last dialog from the five-argument showDialog appeared; it is used to
	 * keep dialogs at least 700 ms apart.
	 */
	protected static long _lastDialogTime = 0;
	
	// ネイティブライブラリロード
	static {
		// Runs when the class loads, so the library is in place before any native method declared
		// below is called.
		System.loadLibrary("cocos2dcpp");
	}
	
	
	/**
	 * Makes requestAppData start the download and the icon ads only once per instance.
	 */
	boolean _isRequested = false;
	
	/**
	 * Holds adId and adIconId; a field keeps its current value when the download fails or its key
	 * is absent.
	 */
	protected AppDataEntity _dataEt = new AppDataEntity();
	protected BannerAdsLayout _adsHouseBannerLayout = BannerAdsLayout.BOTTOM;
	protected BaseBannerAdsController _bannerAdsCtr = null;
	protected BaseIntersAdsController _intersAdsCtr = null;
	
	/**
	 * Live visibility flags, each written inside the UI-thread runnable of its show or hide
	 * method.
	 */
	boolean _adsBannerVisible	= false;
	boolean _adsHouseBannerVisible			= false;
	boolean _adsResultHouseBannerVisible	= false;
	
	/**
	 * Snapshot of the live flags taken by tempHideAds and read by tempRestoreAds.
	 */
	boolean _adsTempBannerVisible = false;
	boolean _adsTempHouseBannerVisible = false;
	boolean _adsTempResultHouseBannerVisible = false;
	protected String _adsRewardTapjoyAppId;
	protected String _adsRewardTapjoySecretKey;
	protected int _lastRewardPoints	= 0;
	/**
	 * Set when leaderboards are requested without a signed-in user; onSignInSucceeded reopens them
	 * while it is true, and onSignInFailed clears it.
	 */
	protected boolean _isShowRankView = false;
	protected GameHelper _helper = null;
	protected String _dialogTitleStr = "";
	protected String _dialogMessageStr = "";
	protected String _dialogOkBtnStr = "";
	protected String _dialogCancelBtnStr = "";
	/**
	 * Passed back unchanged to onResultDialog so native code can tell which dialog answered.
	 */
	protected int _dialogTag = 0;
	/**
	 * While this is NONE, rotateAdsBanner creates a controller from adId.
	 */
	protected BannerAdsType _bannerAdsType = BannerAdsType.NONE;

	protected AdsInterstitialType _adsInterstitialType = AdsInterstitialType.NONE;
	protected String _analyticsId;
	boolean _isAnalyticsEnable = false;
	protected GameFeatAppController _gamefeatController;
	private MyBannerAdsView _myBannerAdsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be assigned before initGamefeat, which passes _myActivity to activateGF; in the
		// other order the first create would pass null.
		_myActivity = this;
		// 音量コントロールの有効化
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
		initGamefeat();
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil bits: RGB565, no alpha, 16-bit
		// depth, 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
		return glSurfaceView;
	}
	@Override
	protected void onStart() {
	    super.onStart();
	    // A helper that is not signed in is stopped and dropped, so the next leaderboards request
	    // takes the null-helper path and builds a fresh one.
	    if(_helper != null) {
			if (_helper.isSignedIn()) {
			    _helper.onStart(this);
			}
			else {
			    _helper.onStop();
			    _helper = null;
			}
	    }
	    BaseAdsController.onStartAll();
	}
	
	@Override
	protected void onResume() {
		Log.d(TAG,"onResume()");
		super.onResume();
		BaseAdsController.onResumeAll();
		// SNS投稿からの戻りの判定
		_myActivity.onPostSnsClose();
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG,"onPause()");
		// Ads pause before super.onPause, the mirror of onResume, where they resume after super.
		BaseAdsController.onPauseAll();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    if(_helper != null && _helper.isSignedIn()) {
	    	_helper.onStop();
	    }
	    BaseAdsController.onStopAll();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Every result goes to the helper, including REQ_POST_SNS and RC_UNUSED.
	    if(_helper != null)
	    	_helper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		if(_helper != null) {
			_helper=null;
		}
		BaseAdsController.onDestroyAll();
		super.onDestroy();
	}

	/**
	 * Snapshots which of the three ad kinds are showing and hides those. The hide methods clear
	 * the live flags later on the UI thread, but each copy is taken before its hide call, so the
	 * snapshot holds the state before hiding.
	 */
	protected void tempHideAds() {
		_adsTempBannerVisible = false;
		_adsTempHouseBannerVisible = false;	
		_adsTempResultHouseBannerVisible = false;
		_adsTempBannerVisible = _adsBannerVisible;
		if(_adsTempBannerVisible)
			hideBanner();
		_adsTempHouseBannerVisible = _adsHouseBannerVisible;
		if(_adsTempHouseBannerVisible)
			hideMyBanner();
		_adsTempResultHouseBannerVisible = _adsResultHouseBannerVisible;
		if(_adsTempResultHouseBannerVisible)
			hideAdsResultBanner();
	}
	/**
	 * Shows again only the kinds the snapshot marked visible; onInnerCloseVideoAds calls it after
	 * a video closes.
	 */
	protected void tempRestoreAds() {
		if(_adsTempBannerVisible) showBanner();
		if(_adsTempHouseBannerVisible) showMyBanner();
		if(_adsTempResultHouseBannerVisible) showAdsResultBanner();
	}

	
	// Ads表示用アプリデータ取得
	public void startAds() {
		requestAppData();
	}
	
	// HTTP通信を行う
	protected void requestAppData() {
		if(! _isRequested) {
			DownloadTask task = new DownloadTask() {
				@Override
				protected void onPostExecute(String result) {
					// An empty result skips parsing, so the banner is chosen from the adId already
					// held.
					if(result.length()>0) {
						ObjectMapper mapper = new ObjectMapper();
						try {
							Log.d(TAG, "requestAppData: "+result);
							@SuppressWarnings("unchecked")
							Map<String,Object> map = mapper.readValue(result,
									Map.class);
							// toString() lets a JSON number or string both reach Utils.parseInt,
							// with the current field value as the second argument.
							if(map.containsKey("adId"))
								_dataEt.adId = Utils.parseInt(
										map.get("adId").toString(),_dataEt.adId);
							if(map.containsKey("adIconId"))
								_dataEt.adIconId = Utils.parseInt(
										map.get("adIconId").toString(),
										_dataEt.adIconId);
						} catch (Exception e) {
							// Any JSON or parse error is only logged; control still falls through
							// to banner selection.
							Log.d(TAG, e.toString());
						}
					}
					// Runs whether or not parsing succeeded, and onCancelled does the same, so a
					// cancelled download still gets a banner controller.
					_myActivity.rotateAdsBanner(_dataEt.adId);
					super.onPostExecute(result);
				}

				@Override
				protected void onCancelled() {
					_myActivity.rotateAdsBanner(_dataEt.adId);
					super.onCancelled();
				}	
			};
			// The query sends the package name and lang=ja or lang=en, chosen by Utils.isJapan.
			task.execute( APP_DATA_URL +"?appid="+ getPackageName() +"&lang="+ (Utils.isJapan() ? "ja" : "en") );
			// Icon ads start as soon as the download is launched, without waiting for its result.
			_myActivity.startAdsIconAst(AdsIconShowType.LINE);
			
			_isRequested = true;
		}
	}
	
	/**
	 * Runs only while _bannerAdsType is NONE: adId 6 creates the Nend controller and any other
	 * value, including the default when parsing failed, creates the Admob controller; init then
	 * attaches it to this activity.
	 */
	protected void rotateAdsBanner(int adId) {
		if(_bannerAdsType == BannerAdsType.NONE) {
			switch(adId) {
			case 6:
				_bannerAdsCtr = new NendBannerAdsController();
				break;
			default:
				_bannerAdsCtr = new AdmobBannerAdsController();
				break;
			}
			if(_bannerAdsCtr != null) {
				_bannerAdsCtr.init(this);
			}
		}
	}
	
	// インタースティシャルを初期化
	public void startAdsInterstitial(AdsInterstitialType type) {
		// NONE returns early and keeps any earlier controller; IMOBILE and ADMOB pick their
		// controllers, and other values fall back to Admob.
		if(type == AdsInterstitialType.NONE)
			return;
		_adsInterstitialType = type;
		switch(_adsInterstitialType) {
		case IMOBILE:
			_intersAdsCtr = new ImobileIntersAdsController();
			break;
		case ADMOB:
			_intersAdsCtr = new AdmobIntersAdsController();
			break;
		default:
			_intersAdsCtr = new AdmobIntersAdsController();	
		}
		_intersAdsCtr.init(this);
	}
	
	/**
	 * startAdsInterstitial must first have run with a type other than NONE, or _intersAdsCtr is
	 * null.
	 */
	public void showAdsInterstitialInner() {
		_intersAdsCtr.show();
	}
	
	public void setAdsRewardTapjoyId(String appId, String secretKey) {
		_adsRewardTapjoyAppId = appId;
		_adsRewardTapjoySecretKey = secretKey;
	}
	
	public void initGamefeat() {
		_gamefeatController = new GameFeatAppController();
		_gamefeatController.activateGF(_myActivity, false, false, false);
	}
	
	/**
	 * Each video callback runs the superclass step, then forwards to its native counterpart.
	 */
	@Override
	protected void onInnerShowVideoAds() {
		super.onInnerShowVideoAds();
		_myActivity.onShowVideoAds();
	}
	
	@Override
	protected void onInnerCloseVideoAds() {
		super.onInnerCloseVideoAds();
		_myActivity.onCloseVideoAds();
		// Brings back the ads that tempHideAds hid when showVideoAds started.
		_myActivity.tempRestoreAds();
	}
	
	@Override
	protected void onInnerResultVideoAds(boolean success) {
		super.onInnerResultVideoAds(success);
		_myActivity.onResultVideoAds(success);
		
	}
	protected void initLeaderboards() {
		initGameService();
	}
	
	protected void showLeaderboardsInner() {
		_myActivity.showGameServiceLeaderboards();
	}
	
	protected void submitLeaderboardsInner(String identifier, String score) {
		_myActivity.postGameServiceScore(identifier, score);
	}
	
	/**
	 * Hook that maps the game's identifier to a leaderboard id; here it is returned unchanged.
	 */
	protected String updateLeaderboardsIdentifier(String identifier) {
		return identifier;
	}
	
	/**
	 * Request code for the leaderboards screen; its result only reaches the helper through
	 * onActivityResult.
	 */
	final int RC_UNUSED = 5001;
	/**
	 * Creates the helper once, but calls setup on every call with this activity as listener, so
	 * the sign-in callbacks arrive here.
	 */
	protected void initGameService() {
		if(_helper ==null)
			_helper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		_helper.setup(this);
	}

	/**
	 * Signed in: native submitRankData runs, then the all-leaderboards screen opens on the UI
	 * thread. Helper present but signed out: the flag is set and sign-in starts. No helper: the
	 * flag is set and a helper is built and signed in on the UI thread. A later successful sign-in
	 * re-enters through onSignInSucceeded and takes the first path.
	 */
	protected void showGameServiceLeaderboards() {

		if(_helper !=null) {
			if(_helper.isSignedIn()) {
				_myActivity.submitRankData();
				_myActivity.runOnUiThread(new Runnable() {
					public void run() {
						Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(_helper.getApiClient());
				    	_myActivity.startActivityForResult(intent, RC_UNUSED);
					}
				});
			}
			else {
				// showView保持
				_isShowRankView = true;
				_helper.beginUserInitiatedSignIn();
			}
		}
		else {
			// showView保持
			_isShowRankView = true;
			_myActivity.runOnUiThread(new Runnable() {
				public void run() {
					_myActivity.initGameService();
					_myActivity._helper.beginUserInitiatedSignIn();
				}
			});
		}

	}
	protected void postGameServiceScore(String identifier, String score) {
		if(_helper != null && _helper.isSignedIn() ) {
			String id = updateLeaderboardsIdentifier(identifier);
			// Dots are removed, not rounded: "12.34" becomes 1234 and "100" stays 100; any other
			// non-digit makes Long.parseLong throw NumberFormatException.
			long sc = Long.parseLong(score.replace(".", ""));
			Games.Leaderboards.submitScore(_helper.getApiClient(), id, sc);
		}
	}
	@Override
	public void onSignInFailed() {
		Log.d(TAG,"onSignInFailed()");
		_isShowRankView = false;
	}

	@Override
	public void onSignInSucceeded() {
		Log.d(TAG,"onSignInSucceeded()");
		if(_isShowRankView)
			showGameServiceLeaderboards();
		// Cleared after the call; the signed-in path never touches the flag, so it ends false
		// either way.
		_isShowRankView = false;
	}
	
	public void setAdsHouseBannerLayout(BannerAdsLayout pLayout) {
		_adsHouseBannerLayout = pLayout;
	}
	
	/**
	 * BOTTOM yields BOTTOM|CENTER; every other layout yields TOP|CENTER.
	 */
	protected int getAdsHouseBannerLayoutGravity() {
		int result = Gravity.TOP | Gravity.CENTER;
		switch(_adsHouseBannerLayout) {
		case BOTTOM:
			result = Gravity.BOTTOM | Gravity.CENTER;
			break;
		default:
			break;
		}
		return result;
	}
	public void startAdsHouseBanner() {
	    // Built once, so a layout set after the first call has no effect; the full-screen
	    // LinearLayout is placed over the GL view through addContentView.
	    if(_myBannerAdsView == null) {
	        _myBannerAdsView = new MyBannerAdsView(this);
	        LinearLayout myBnAdsLayout = new LinearLayout(this);
	        myBnAdsLayout.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
	        myBnAdsLayout.setGravity( getAdsHouseBannerLayoutGravity() );
	        myBnAdsLayout.addView(_myBannerAdsView);
	        addContentView(myBnAdsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    }
	}
	
	public static void postSns(int type, final String msg, final String filePath) {
		switch(type) {
		case 3:
			if(Utils.checkAppInstalled(_myActivity, "jp.naver.line.android")) {
    		    String lineStr = "line://msg/text/" + Uri.encode(msg);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData( Uri.parse(lineStr));
    			// Unlike the default branch, this starts the activity on the caller's thread.
    			_myActivity.startActivityForResult(intent, REQ_POST_SNS);
    		} else {
    			showAlert("LINEがインストールされていません");
    		}
			
			break;
		default:
	        _myActivity.runOnUiThread(new Runnable() {
				public void run() {
		            Uri uri = null;

		            // An empty path skips the copy, leaving uri null, so the intent is sent as
		            // text/plain.
		            if(filePath.length() > 0) {
			    		byte[] data ;
			            try {
			            	data = Utils.readFileToByte(filePath);
			    		} catch(Exception e)	{
			    			Log.e("Debug", e.getMessage());
			    			// A failed read logs and returns, so nothing is shared.
			    			return;
			    		}
			    		// The image is copied to screenshot.jpeg in the public Pictures directory,
			    		// replacing the previous copy each time, and shared by file URI.
			    		File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			    		File saveFile = new File(savePath, "screenshot.jpeg");
			    		if(!savePath.exists()) {
			    			// mkdir creates only the last directory level, not missing parents.
			    			savePath.mkdir();
			    		}
			    		try {
			    			FileOutputStream fos = new FileOutputStream(saveFile);
			    			try {
			    				fos.write(data);
			    			} finally {
			    				fos.close();
			    			}
			    		}
			    		catch(Exception e)	{
			    			Log.e("Debug", e.getMessage());
			    			return;
			    		}
			    		uri = Uri.fromFile(saveFile);
		            }
		    		Intent it = new Intent(android.content.Intent.ACTION_SEND);
		    		it.putExtra(Intent.EXTRA_SUBJECT, "");
		    		it.putExtra(Intent.EXTRA_TEXT, msg);
		    		if(uri != null) {
			    		it.putExtra(Intent.EXTRA_STREAM, uri);
			    		it.setType("image/jpeg");
		    		} else {
			    		it.setType("text/plain");
		    		}
	    			_myActivity.startActivityForResult(it, REQ_POST_SNS);
				}
	        });
	        break;
		}
	}
	
	/**
	 * Until this runs, both send methods below do nothing.
	 */
	public void setAnalyticsId(String pAnalyticsId) {
		_analyticsId = pAnalyticsId;
		_isAnalyticsEnable = true;
	}
	
	public static void sendAnalyticsScene(String sceneName) {
		if(_myActivity._isAnalyticsEnable) {
			// Analyticsトラッカーのセットアップ
			Tracker tracker =  GoogleAnalytics.getInstance(_myActivity).newTracker(_myActivity._analyticsId);
			tracker.setScreenName(sceneName);
			// Google Analytics にアプリのアクティビティの表示を送信します。
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
			tracker.setScreenName(null);
		}
	}
	
	public static void sendAnalyticsEvent(String category, String action, String label, int value) {
		if(_myActivity._isAnalyticsEnable) {
			Tracker tracker =  GoogleAnalytics.getInstance(_myActivity).newTracker(_myActivity._analyticsId);
			tracker.setScreenName(null);
			tracker.send(new HitBuilders.EventBuilder()
				    .setCategory(category)
				    .setAction(action)
				    .setLabel(label)
				    .setValue(value)
				    .build()
				);
		}
	}
	
	/**
	 * Returns 0 when there is no connected network or its type is unlisted, 1 for the mobile
	 * variants and 2 for Wi-Fi, Bluetooth or Ethernet.
	 */
	public static int getNetworkState() {
		int networkState = 0;
        ConnectivityManager cManager = (ConnectivityManager) _myActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        if(info != null && info.isConnected()) {
        	switch (info.getType()) {
        	case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                networkState = 1;
                break;
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_ETHERNET:
            	networkState = 2;
                break;
            default:
                break;
            }
        }
		Log.d(TAG,"getNetworkState("+ networkState  +")");
		return networkState;
	}
	
	public static void startGame() {
		Log.d(TAG,"android:startGame()");
        _myActivity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}
	public static void endGame() {
		Log.d(TAG,"android:endGame()");
		_myActivity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	// ランキング系処理
	public static void showRankView() {
		Log.d(TAG,"showRankView()");
		_myActivity.showGameServiceLeaderboards();
	}
	/**
	 * Reaches postGameServiceScore, which does nothing unless a helper exists and is signed in.
	 */
	public static void submitRankData(String identifier, String score) {
		_myActivity.submitLeaderboardsInner(identifier, score);
	}
	
	public static void showStoreView() {
	}
	
	public static void showReviewView() {
		_myActivity.runOnUiThread(new Runnable() {
			public void run() {
				String titleStr = "";
				boolean isJapan = Utils.isJapan();
				if(isJapan) titleStr="レビューのお願い";
				String msgStr = "Please leave a rating!";
				if (isJapan) msgStr="ご利用頂きありがとうございます。宜しければ、このアプリのレビューを書いて頂けますでしょうか。";
				String yesStr = "YES";
				if(isJapan) yesStr="する";
				String noStr =  "NO";
				if(isJapan) noStr="しない";

				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(_myActivity);
				alertBuilder.setTitle(titleStr);
				alertBuilder.setMessage(msgStr);
				alertBuilder.setPositiveButton(yesStr,
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
					            Uri uri = Uri.parse("market://details?id="+_myActivity.getPackageName());
					            Intent it = new Intent(Intent.ACTION_VIEW,uri);
					            _myActivity.startActivity(it);
						    }
					});
				alertBuilder.setNegativeButton(noStr,
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
						    }
					});
				alertBuilder.setCancelable(true);
				AlertDialog alertDialog = alertBuilder.create();
				alertDialog.show();
			}
		});

	}
	public static void showRewardView() {
	}

	public static void showAdsWall() {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				_myActivity._gamefeatController.show(_myActivity);
			}
		});
	}
	
	@Override
	public void showDialog(String pTitle, String pMessage) {
		if(pTitle.equals("command")) {
			pMessage.indexOf("ExitAd");
		}
	}
	
	/**
	 * The banner controller exists only after rotateAdsBanner has run, that is, after the app-data
	 * download ended.
	 */
	public static void showBanner() {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				_myActivity._bannerAdsCtr.show();
				_myActivity._adsBannerVisible = true;
			}
		});
	}
	
	public static void hideBanner() {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				_myActivity._bannerAdsCtr.hide(); 
				_myActivity._adsBannerVisible = false;
			}
		});
	}
	
	/**
	 * Does nothing, and leaves the flag unchanged, until startAdsHouseBanner has created the view.
	 */
	public static void showMyBanner() {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				if(_myActivity._myBannerAdsView != null) {
					_myActivity._myBannerAdsView.setAdsVisible(true);
					_myActivity._adsHouseBannerVisible = true;
				}
			}
		});
	}
	
	public static void hideMyBanner() {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				if(_myActivity._myBannerAdsView != null) {
					_myActivity._myBannerAdsView.setAdsVisible(false);
					_myActivity._adsHouseBannerVisible = false;
				}
			}
		});
	}

	/**
	 * The result banner is the AST icon ad from the superclass.
	 */
	public static void showAdsResultBanner() {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				_myActivity.showAdsIcon(AdsIconType.AST);
				_myActivity._adsResultHouseBannerVisible = true;
			}
		});
	}
	
	public static void hideAdsResultBanner() {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				_myActivity.hideAdsIcon(AdsIconType.AST);
				_myActivity._adsResultHouseBannerVisible = false;
			}
		});
	}
	
	public static void showAdsInterstitial() {
		_myActivity.showAdsInterstitialInner();
	}
	
	/**
	 * Forwards the interstitial close to native code on the UI thread.
	 */
	public void onShowAdsInterstitialClose() {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				_myActivity.onCloseAdsInterstitial();
			}
		});
	}
	
	public native void onCloseAdsInterstitial();
	
	/**
	 * Reward results reach native addRewardPoints on the UI thread.
	 */
	public static void onAddRewardPoints(final boolean success,
			final int points) {
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
				_myActivity.addRewardPoints(success, points);
			}
		});
	}
	public native void addRewardPoints(boolean success, int points);
	
	public static void precacheVideoAds() {
		Log.d(TAG,"precacheVideoAds()");
		_myActivity.innerPrecacheAdsVideo();
	}
	
	/**
	 * After a 700 ms delay on the UI thread, visible ads are hidden and the video starts;
	 * onInnerCloseVideoAds restores them.
	 */
	public static void showVideoAds() {
		Log.d(TAG,"showVideoAds()");
		_myActivity.runOnUiThread(new Runnable() { 
			public void run() {
		        Handler handler = new Handler();
	            handler.postDelayed(new Runnable() {
	    			public void run() {
	    				_myActivity.tempHideAds();
	    				_myActivity.showAdsVideo();
	    			}
	            }, 700);
			}
		});
	}
	public native void onShowVideoAds();
	public native void onCloseVideoAds();
	public native void onResultVideoAds(final boolean success);
	
	public native void onPostSnsClose();
	public native void submitRankData();
	/**
	 * Shown as a short toast, not a dialog, so it needs no answer.
	 */
	public static void showAlert(final String value) {
		Log.d(TAG,"showAlert(" + value + ")");
        _myActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Alertの表示
				Toast.makeText(_myActivity, value, Toast.LENGTH_SHORT).show();
			}
        });
	}
	
	public static void showDialog(String title, String message, String okBtn , String cancelBtn, int tag) {
		Log.d(TAG,"showDialog(" + message + ", "+ okBtn +", "+ cancelBtn +")");
		
		// 連続クリック対策
		final long time = System.currentTimeMillis();
		// If the last dialog appeared 300 ms ago, w is 700 - 300 = 400 ms; 700 ms or more ago, w
		// is 0.
		final long w = (time-_lastDialogTime<700) ? 700-(time-_lastDialogTime) : 0; 
		
		// onCreateDialog(int) receives only an id, so the dialog text and tag are passed through
		// these fields. The values that are in place when onCreateDialog runs are the ones used;
		// removeDialog(0) makes it run for every dialog instead of reusing the first one.
		_myActivity._dialogTitleStr =  title;
		_myActivity._dialogMessageStr =  message;
		_myActivity._dialogOkBtnStr =  okBtn;
		_myActivity._dialogCancelBtnStr =  cancelBtn;
		_myActivity._dialogTag =  tag;
        _myActivity.runOnUiThread(new Runnable() {
			public void run() {
		        // 連続クリック対策
		        Handler handler = new Handler();
		        handler.postDelayed(new Runnable() {
					public void run() {
				        // ダイアログの表示
						_myActivity.removeDialog(0);
						_myActivity.showDialog(0);
						// Recorded when the dialog is actually shown, after the delay, not when it
						// was requested.
						_lastDialogTime = System.currentTimeMillis();
					}
		        }, w);
			}
        });
		
	}
	public native void onResultDialog(int tag, boolean value);
    @SuppressWarnings("deprecation")
	@Override
    protected Dialog onCreateDialog(int id) {
    	Log.d(TAG,"onCreateDialog()");
    	final String title = _dialogTitleStr;
    	final String message = _dialogMessageStr;
    	final String okBtn = _dialogOkBtnStr;
    	final String cancelBtn = _dialogCancelBtnStr;
    	final int tag = _dialogTag;
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		if(title.length()>0)
			alert.setTitle(title);
		alert.setMessage(message);
		if(okBtn.length()>0) {
			alert.setPositiveButton(okBtn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					_myActivity.onResultDialog(tag, true);
				}
			});
		}
		alert.setNegativeButton(cancelBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				_myActivity.onResultDialog(tag, false);
			}
		});
    	return alert.create();
    }

	
	/**
	 * finish() closes the activity, then killProcess ends the whole process, native state
	 * included.
	 */
	public static void runExit() {
		Log.d(TAG,"runExit()");
		_myActivity.finish();
		Process.killProcess(Process.myPid());
	}
}
