/* Stand-in for the Fyber (SponsorPay) SDK's start (ad service not rebuilt): it keeps the credentials. */
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {
	private static Credentials _current;

	public static void start(String appId, String userId, String securityToken, Activity activity) {
		// Ignores securityToken and activity, which the real SDK uses.
		_current = new Credentials(appId + ":" + userId);
	}

	/** Throws until start has run. */
	public static Credentials getCurrentCredentials() {
		if (_current == null) throw new IllegalStateException("SponsorPay is not started");
		return _current;
	}

	public static final class Credentials {
		private final String _token;

		Credentials(String token) { _token = token; }
		public String getCredentialsToken() { return _token; }
	}
}
