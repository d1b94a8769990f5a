/*
 * Shows an AdMob banner by adding a full-screen LinearLayout over the activity's content and
 * placing an AdView in it, positioned by the gravity the base class derives from _layout. The
 * static id from setId must be set before init, which builds the view and loads an ad once.
 * Lifecycle callbacks, show and hide then pause, resume or destroy that single view, and each one
 * does nothing while no view exists.
 */
package jp.peltenix.cmm.ads.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.peltenix.cmm.GameActivity;

public class AdmobBannerAdsController extends BaseBannerAdsController {

	// 広告枠ID
	protected static String _appId;
	
	/**
	 * AdMob枠IDをセット
	 */
	public static void setId(String appId) {
		// Static, so every instance shares this id; init calls _appId.length(), so a null id
		// throws there, and an empty id means no banner is ever built.
		_appId = appId;
	}

	/**
	 * アクティビティとのライフサイクルを連携
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The null check makes these calls no-ops when init has not run or built nothing because
		// the id was empty.
		if(_view != null)
			_view.resume();
	}
	@Override
	public void onPause() {
		super.onPause();
		if(_view != null)
			_view.pause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		if(_view != null)
			_view.destroy();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	// 広告View
	protected AdView _view;
	
	/**
	 * 初期化
	 */
	@Override
	public void init(GameActivity activity) {
		// Passes the current _layout, which is TOP from the constructor unless an earlier init set
		// another one.
		init( activity, _layout );
	}
	public void init(GameActivity activity, BannerAdsLayout layout) {
		super.init(activity);
		// Set before getAdsBannerLayoutGravity reads it; on a repeat init the guard below skips
		// the build, so a new layout does not move an existing banner.
		_layout = layout;

		// 初期化
		if( _view==null && _appId.length()>0 ) {
			// ゲームのレイアウトに広告を展開
			LinearLayout activityLayout = new LinearLayout(_activity);
			// The container fills the screen and only its gravity places the banner, e.g. BOTTOM
			// puts it centered at the bottom edge.
			activityLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			activityLayout.setGravity(getAdsBannerLayoutGravity());

			// AdMob初期化
	    	_view = new AdView(_activity);
	    	_view.setAdUnitId(_appId);
	    	_view.setAdSize(AdSize.SMART_BANNER);
	    	activityLayout.addView(_view);
	    	
	    	// 広告レイアウトに追加
	    	_activity.addContentView(activityLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

	        // 広告読み込み
	        AdRequest req = new AdRequest.Builder().build();
	        _view.loadAd(req);
			Log.d("ADS", "startAdmob()");
		}
	}
	
	/**
	 * 解放
	 */
	@Override
	public void release() {
		// 広告とライフサイクルの連携を解除
		if(_view != null)
			_view.destroy();
		super.release();
	}

	/**
	 * 表示
	 */
	@Override
	public void show() {
		super.show();
		// show resumes the view and makes it VISIBLE, and hide reverses both, using GONE so the
		// hidden banner takes no space.
		if(_view != null) {
			_view.resume();
			_view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 非表示
	 */
	@Override
	public void hide() {
		// Unlike show, this does not call the base method, whose hide is empty.
		if(_view != null) {
			_view.pause();
			_view.setVisibility(View.GONE);
		}
	}

}
