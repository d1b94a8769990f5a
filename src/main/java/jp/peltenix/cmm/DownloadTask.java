/*
 * Performs one HTTP GET on the AsyncTask worker thread, buffering the whole body and decoding it
 * as UTF-8. Any exception, including the IOException that getInputStream throws for an error
 * status, becomes an empty string, so the caller sees an empty body and a failure alike.
 */
package jp.peltenix.cmm;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the text at a URL with GET and hands it to onPostExecute; "" on any failure. */
public class DownloadTask extends AsyncTask<String, Void, String> {
	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			try {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; )
					out.write(buf, 0, n);
				return out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return "";
		}
	}
}
