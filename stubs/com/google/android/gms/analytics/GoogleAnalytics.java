/* Stand-in for Google Analytics (service not rebuilt): trackers log their hits instead of sending them. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	/**
	 * This gives a new object on each call, while the real one is shared.
	 */
	public static GoogleAnalytics getInstance(Context context) { return new GoogleAnalytics(); }

	public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
}
