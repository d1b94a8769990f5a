/* Stand-in for AST's icon loader (ad service not rebuilt): it loads nothing. */
package jp.maru.mrd;

import android.content.Context;

public class IconLoader<T> {
	public IconLoader(String mediaCode, Context context) {}

	public void setRefreshInterval(int seconds) {}
	public void startLoading() {}
	public void stopLoading() {}
}
