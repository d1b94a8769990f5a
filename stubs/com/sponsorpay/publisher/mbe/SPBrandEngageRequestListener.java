/* Stand-in for the Fyber (SponsorPay) SDK's video offer listener. */
package com.sponsorpay.publisher.mbe;

import android.content.Intent;

public interface SPBrandEngageRequestListener {
	void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity);
	void onSPBrandEngageOffersNotAvailable();
	void onSPBrandEngageError(String errorMessage);
}
