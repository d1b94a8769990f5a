/*
 * Stand-in for AdMob's interstitial (ad service not rebuilt): show() shows a plain dialog, and
 * closing it tells the listener.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class InterstitialAd {
	private final Context _context;
	private AdListener _listener;

	public InterstitialAd(Context context) { _context = context; }

	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener listener) { _listener = listener; }
	/**
	 * Loads nothing here, and show() needs no loaded ad, unlike AdMob.
	 */
	public void loadAd(AdRequest request) {}

	public void show() {
		new AlertDialog.Builder(_context).setMessage("AdMob interstitial")
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) { _listener.onAdClosed(); }
			}).show();
	}
}
