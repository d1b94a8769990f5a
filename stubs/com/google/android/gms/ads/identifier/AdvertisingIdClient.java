/* Stand-in for Google Play services' advertising id: one random id for the process. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
	private static final String ID = UUID.randomUUID().toString();

	/**
	 * Unlike Play services, this works on the main thread.
	 */
	public static Info getAdvertisingIdInfo(Context context) { return new Info(); }

	public static final class Info {
		public String getId() { return ID; }
	}
}
