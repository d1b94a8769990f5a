package jp.peltenix.cmm.ads.inters;

import jp.peltenix.cmm.ads.BaseAdsController;

/**
 * インタースティシャル広告コントローラー: show() shows the ad, and closing it calls
 * _activity.onShowAdsInterstitialClose().
 */
public class BaseIntersAdsController extends BaseAdsController {
}
