/*
 * Shows the bundled banner drawable and switches it between VISIBLE and GONE, so while hidden it
 * takes no space in its layout.
 */
package jp.peltenix.cmm.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import jp.peltenix.bounceRun.R;

/** The house banner: the app's own banner image. It starts hidden. */
public class MyBannerAdsView extends ImageView {
	public MyBannerAdsView(Context context) {
		super(context);
		setImageResource(R.drawable.my_banner);
		setAdsVisible(false);
	}

	public void setAdsVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
