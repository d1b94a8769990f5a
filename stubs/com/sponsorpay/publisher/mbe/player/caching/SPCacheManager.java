/* Stand-in for the Fyber (SponsorPay) SDK's video cache: it only tracks whether downloads run, and logs it. */
package com.sponsorpay.publisher.mbe.player.caching;

import android.content.Context;
import android.util.Log;

public class SPCacheManager {
	private static boolean _downloading = false;

	public static void pauseDownloads(Context context) {
		_downloading = false;
		Log.d("SPCacheManager", "pauseDownloads");
	}

	public static void resumeDownloads(Context context) {
		_downloading = true;
		Log.d("SPCacheManager", "resumeDownloads");
	}

	public static boolean isDownloading() { return _downloading; }
}
