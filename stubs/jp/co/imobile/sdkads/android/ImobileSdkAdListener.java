/* Stand-in for the i-mobile SDK's listener (ad service not rebuilt). */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
	public void onAdCloseCompleted() {}
}
