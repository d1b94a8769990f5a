/* Stand-in for nend's banner view (ad service not rebuilt): a plain placeholder that logs its lifecycle. */
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class NendAdView extends TextView {
	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		setText("nend");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF2E7D32);
	}

	/**
	 * Loads nothing, unlike nend, which fetches a banner.
	 */
	public void loadAd() {}
	public void resume() { Log.d("NendAdView", "resume"); }
	public void pause() { Log.d("NendAdView", "pause"); }
}
