/* Stand-in for the Fyber (SponsorPay) SDK's virtual currency error. */
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerErrorResponse {
	String getErrorMessage();
}
