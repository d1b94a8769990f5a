/* Stand-in for the Fyber (SponsorPay) SDK's video client (ad service not rebuilt). */
package com.sponsorpay.publisher.mbe;

public enum SPBrandEngageClient {
	INSTANCE;

	public void setShowRewardsNotification(boolean show) {}
}
