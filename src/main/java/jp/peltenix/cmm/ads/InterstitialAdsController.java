/*
 * Holds only the enum that startAdsInterstitial takes to choose the interstitial network.
 */
package jp.peltenix.cmm.ads;

public class InterstitialAdsController {
	public enum AdsInterstitialType {
		NONE,
		IMOBILE,
		ADMOB,
	}
}
