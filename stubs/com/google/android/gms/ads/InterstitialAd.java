/*
 * Stand-in for AdMob's interstitial (ad service not rebuilt): once loaded, show() shows a plain
 * dialog, and closing it tells the listener.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class InterstitialAd {
	private final Context _context;
	private AdListener _listener;
	private boolean _loaded = false;

	public InterstitialAd(Context context) { _context = context; }

	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener listener) { _listener = listener; }
	public void loadAd(AdRequest request) { _loaded = true; }

	public void show() {
		if (!_loaded) return;
		new AlertDialog.Builder(_context).setMessage("AdMob interstitial")
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) { _listener.onAdClosed(); }
			}).show();
	}
}
