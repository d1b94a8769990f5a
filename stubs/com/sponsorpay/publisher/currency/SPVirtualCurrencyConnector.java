/* Stand-in for the Fyber (SponsorPay) SDK's virtual currency connector (ad service not rebuilt). */
package com.sponsorpay.publisher.currency;

public class SPVirtualCurrencyConnector {
	public static void shouldShowToastNotification(boolean show) {}
}
