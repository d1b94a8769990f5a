/*
 * Stand-in for the Fyber (SponsorPay) SDK's video offers (ad service not rebuilt). Offline, the
 * request fails; with downloads paused there is no cached video and so no offer; otherwise the
 * listener gets the offer's Intent.
 */
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.sponsorpay.publisher.mbe.player.caching.SPCacheManager;

import java.util.Map;

public class SponsorPayPublisher {
	public static Intent getIntentForMBEActivity(String credentialsToken, Activity activity, SPBrandEngageRequestListener listener,
			String currencyName, Map<String, String> parameters, SPCurrencyServerListener vcsListener, String currencyId, String placementId) {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			listener.onSPBrandEngageError("no connection");
			return null;
		}
		// Here the listener fires before this returns; the SDK asks its server and answers later.
		if (!SPCacheManager.isDownloading()) {
			listener.onSPBrandEngageOffersNotAvailable();
			return null;
		}
		Intent intent = new Intent().setClassName(activity, "com.sponsorpay.publisher.mbe.SPBrandEngageActivity");
		listener.onSPBrandEngageOffersAvailable(intent);
		return intent;
	}
}
