/* Stand-in for AdMob's banner view (ad service not rebuilt): a plain placeholder that logs its lifecycle. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("AdMob");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
	}

	public void setAdUnitId(String adUnitId) {}
	public void setAdSize(AdSize adSize) {}
	/**
	 * Loads nothing here, unlike AdMob, which requests and shows a banner.
	 */
	public void loadAd(AdRequest request) {}

	public void resume() { Log.d("AdView", "resume"); }
	public void pause() { Log.d("AdView", "pause"); }
	public void destroy() { Log.d("AdView", "destroy"); }
}
