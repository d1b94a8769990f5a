/*
 * Stand-in for nend's icon ads (ad service not rebuilt): loadAd fills the row with plain icon
 * placeholders, one per icon; pause and resume are logged.
 */
package net.nend.android;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class NendAdIconLayout extends LinearLayout {
	private final int _iconCount;

	public NendAdIconLayout(Context context, int spotId, String apiKey, int iconCount) {
		super(context);
		_iconCount = iconCount;
	}

	public void loadAd() {
		for (int i = 0; i < _iconCount; i++) {
			View icon = new View(getContext());
			icon.setBackgroundColor(0xFF66BB6A);
			addView(icon);
		}
	}

	public void resume() { Log.d("NendAdIconLayout", "resume"); }
	public void pause() { Log.d("NendAdIconLayout", "pause"); }
}
