package com.igaworks.adpopcorn.cores.common;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TextStyler {
	/** Sets each given value on the view; size is in pixels before scaling by scaledDensity. */
	public static void apply(TextView view, String text, int size, int style, int color,
			Typeface font, int gravity, boolean singleLine, TextUtils.TruncateAt ellipsize,
			boolean bold, double scaledDensity) {
		view.setText(text);
		// Pixel units stop setTextSize from scaling a second time. For example, size 14 at
		// scaledDensity 2.0 gives 28 px.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (size * scaledDensity));
		// Bold is added to style rather than replacing it, so ITALIC becomes BOLD_ITALIC.
		view.setTypeface(font, bold ? style | Typeface.BOLD : style);
		view.setTextColor(color);
		view.setGravity(gravity);
		view.setSingleLine(singleLine);
		view.setEllipsize(ellipsize);
	}
}
