/*
 * Static helpers for the game layer: number parsing with a fallback, a Japanese-locale test, an
 * installed-app check, whole-file reads and the mapping from the 640×960 design space to screen
 * pixels.
 */
package jp.peltenix.cmm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

public class Utils {
	/** The game's design resolution (portrait). Design coordinates are scaled to the screen by it. */
	public static final int DESIGN_WIDTH = 640;
	public static final int DESIGN_HEIGHT = 960;

	/** The number in text, or fallback when the text is not a whole number. */
	public static int parseInt(String text, int fallback) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** True when the device language is Japanese. */
	public static boolean isJapan() {
		return Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage());
	}

	/**
	 * NameNotFoundException is the only not-installed signal; any other exception from the lookup
	 * propagates.
	 */
	public static boolean checkAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The whole file; throws when it can't be read. */
	public static byte[] readFileToByte(String path) throws IOException {
		// The buffer is sized from the length before the stream opens, and readFully fills exactly
		// that many bytes or throws EOFException if fewer arrive.
		byte[] data = new byte[(int) new File(path).length()];
		DataInputStream in = new DataInputStream(new FileInputStream(path));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		return data;
	}

	/** The display size in px. */
	public static Point getDisplaySize(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	/** A length along y in design units, in screen px. */
	public static int getConvertPositionY(Activity activity, int y) {
		// Multiplies before dividing to keep precision: y=96 on a 1920 px tall display gives
		// 96*1920/960 = 192.
		return y * getDisplaySize(activity).y / DESIGN_HEIGHT;
	}

	/** A point given in design units as offsets from the screen centre, in screen px from the top left. */
	public static Point getConvertPosition(Activity activity, int x, int y) {
		Point size = getDisplaySize(activity);
		// Half the size plus the scaled offset: on a 1080 px wide display x=0 lands at 540, the
		// centre, and x=320 at 540+320*1080/640 = 1080, the right edge.
		return new Point(size.x / 2 + x * size.x / DESIGN_WIDTH, size.y / 2 + getConvertPositionY(activity, y));
	}
}
