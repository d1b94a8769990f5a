/* Stand-in for the Fyber (SponsorPay) SDK's virtual currency answer. */
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerSuccessfulResponse {
	double getDeltaOfCoins();
}
