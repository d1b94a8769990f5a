/*
 * Holds the banner position shared by the AdMob and Nend controllers, defaulting to TOP, and turns
 * it into the Gravity flags that the subclasses set on their full-screen ad container.
 */
package jp.peltenix.cmm.ads.banner;

import android.view.Gravity;

import jp.peltenix.cmm.ads.BaseAdsController;

/**
 * バナー広告コントローラー
 */
public class BaseBannerAdsController extends BaseAdsController {
	public enum BannerAdsType {
		NONE,
		NEND,
		ADMOB,
	}
	public enum BannerAdsLayout {
		NONE,
		TOP,
		BOTTOM,
	}
		
	// 広告のレイアウト
	protected BannerAdsLayout _layout;

    /**
     * コンストラクタ
     */
	public BaseBannerAdsController() {
		_layout = BannerAdsLayout.TOP;
    }

	/**
	 * 表示レイアウトからLayoutParams.gravityを算出
	 */
	protected int getAdsBannerLayoutGravity() {
		int ret;
		switch(_layout) {
			// NONE and any value without its own case fall through to TOP.
			default:
			case TOP:
				ret = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				break;
			case BOTTOM:
				ret = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				break;
		}
		return ret;
	}
	
	public void hide() {
	}

}
