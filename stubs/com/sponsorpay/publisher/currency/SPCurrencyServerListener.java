/* Stand-in for the Fyber (SponsorPay) SDK's virtual currency listener. */
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerListener {
	void onSPCurrencyServerError(SPCurrencyServerErrorResponse error);
	void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse response);
}
