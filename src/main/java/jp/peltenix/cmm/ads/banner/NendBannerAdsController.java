/*
 * Shows a Nend banner by adding a full-screen LinearLayout over the activity's content and placing
 * a NendAdView in it, positioned by the gravity from the base class. The static spot and ad ids
 * from setId must be set before init, which builds the view and loads an ad once. Lifecycle
 * callbacks, show and hide pause or resume that view while it exists. release drops the reference,
 * after which those calls do nothing.
 */
package jp.peltenix.cmm.ads.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import jp.peltenix.cmm.GameActivity;

import net.nend.android.NendAdView;

public class NendBannerAdsController extends BaseBannerAdsController {

	// 枠ID
	protected static int _spotId;
	// 広告ID
	protected static String _adId;
	
		/**
	 * Nend枠ID類をセット
	 */
	public static void setId(int spotId, String adId) {
		// Both ids are static and shared by all instances; init checks only _adId, and throws on
		// _adId.length() if it is null.
		_spotId = spotId;
		_adId = adId;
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
		// release runs first, so _view is already null when the base class handles onDestroy.
		release();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	// 広告View
	protected NendAdView _view;

	
	/**
	 * 初期化
	 */
	@Override
	public void init(GameActivity activity) {
		// Passes the current _layout, which is TOP unless an earlier init set another.
		init( activity, _layout );
	}
	public void init(GameActivity activity, BannerAdsLayout layout) {
		super.init(activity);
		_layout = layout;

		// 初期化
		if( _view==null && _adId.length()>0 ) {
			// ゲームのレイアウトに広告を展開
			LinearLayout activityLayout = new LinearLayout(_activity);
			activityLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			activityLayout.setGravity(getAdsBannerLayoutGravity());

			// Nend初期化
	    	_view = new NendAdView(_activity, _spotId, _adId);
	    	activityLayout.addView(_view);
	    	
	    	// 広告レイアウトに追加
	    	_activity.addContentView(activityLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    	
	        _view.loadAd();
			Log.d("ADS", "startNend()");
		}
	}
	
	/**
	 * 解放
	 */
	@Override
	public void release() {
		// 広告とライフサイクルの連携を解除
		_view = null;
		// Only the reference is cleared above, so the view stays in the layout; a later init then
		// builds and attaches a second container.
		super.release();
	}

	/**
	 * 表示
	 */
	@Override
	public void show() {
		super.show();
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
		// As in the AdMob controller, hide skips the empty base hide, and GONE removes the
		// banner's space.
		if(_view != null) {
			_view.pause();
			_view.setVisibility(View.GONE);
		}
	}
	
}
