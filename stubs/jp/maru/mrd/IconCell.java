/* Stand-in for AST's icon cell (ad service not rebuilt): a plain placeholder icon with its title. */
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class IconCell extends TextView {
	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFFFB300);
		setText("AD");
	}

	public void setShouldDrawTitle(boolean draw) { setText(draw ? "AD" : ""); }
	public void setTitleTextSize(float px) { setTextSize(TypedValue.COMPLEX_UNIT_PX, px); }
	public void setTitleColor(int color) { setTextColor(color); }
	public void addToIconLoader(IconLoader<?> loader) {}
}
