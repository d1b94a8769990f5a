/*
 * Stand-in for the i-mobile SDK's full-screen ads (ad service not rebuilt): showAd shows a plain
 * dialog, and closing it tells the listener.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ImobileSdkAd {
	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {}
	public static void start(String spotId) {}

	public static void showAd(Activity activity, String spotId, final ImobileSdkAdListener listener) {
		new AlertDialog.Builder(activity).setMessage("i-mobile interstitial")
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) { listener.onAdCloseCompleted(); }
			}).show();
	}
}
