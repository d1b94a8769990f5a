/*
 * Stand-in for Google Play Games' GameHelper (sign-in service not rebuilt): a user's sign-in
 * succeeds while the device is online and fails offline, and tells the listener either way.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final Activity _activity;
	private final GoogleApiClient _client = new GoogleApiClient();
	private GameHelperListener _listener;
	private boolean _signedIn = false;

	public GameHelper(Activity activity, int clientsToUse) { _activity = activity; }

	public void setup(GameHelperListener listener) { _listener = listener; }
	public boolean isSignedIn() { return _signedIn; }
	public GoogleApiClient getApiClient() { return _client; }
	public void onStart(Activity activity) {}
	public void onStop() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	/**
	 * Here the listener is called before this returns; the real GameHelper answers later.
	 */
	public void beginUserInitiatedSignIn() {
		NetworkInfo info = ((ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		_signedIn = info != null && info.isConnected();
		if (_signedIn) _listener.onSignInSucceeded();
		else _listener.onSignInFailed();
	}
}
