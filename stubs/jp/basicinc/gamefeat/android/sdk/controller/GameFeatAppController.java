/* Stand-in for GameFeat (ad service not rebuilt): the ads wall is a plain dialog. */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.AlertDialog;
import android.content.Context;

public class GameFeatAppController {
	public void activateGF(Context context, boolean a, boolean b, boolean c) {}

	public void show(Context context) {
		new AlertDialog.Builder(context).setMessage("GameFeat").show();
	}
}
