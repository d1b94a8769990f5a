/* Stand-in for Google Analytics' Tracker: send logs the hit's fields under the tag "GoogleAnalytics". */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final Map<String, String> _fields = new TreeMap<String, String>();

	Tracker(String trackingId) { _fields.put("&tid", trackingId); }

	public void setScreenName(String screenName) {
		if (screenName == null) _fields.remove("&cd");
		else _fields.put("&cd", screenName);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new TreeMap<String, String>(_fields);
		all.putAll(hit);
		Log.i("GoogleAnalytics", "send " + all);
	}
}
