/*
 * Builds one offer row in code and returns its root, a horizontal LinearLayout holding a thumbnail
 * frame, an info column and a count text, in that order from left to right. The info column stacks
 * three texts above a price box. Padding is derived from the screen density, so rows keep the same
 * physical spacing on every screen.
 */
package com.igaworks.adpopcorn.activity.reward;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.DisplayUtils;

/** One row of the offer list, built in code; its views carry the ids 0 to 9 that the adapter reads. */
public class OfferItemLayout {
	public static View create(Context context, boolean compactMode) {
		float density = DisplayUtils.getDensity();
		// Compact mode uses 4 dp and normal mode uses 12 dp, truncated to whole pixels; at density
		// 2 that is 8 or 24 px.
		int pad = (int) ((compactMode ? 4 : 12) * density);

		LinearLayout content = new LinearLayout(context);
		content.setId(0);
		content.setGravity(Gravity.CENTER_VERTICAL);
		// The left padding is zero, so the thumbnail starts at the row's left edge.
		content.setPadding(0, pad, pad, pad);

		// The thumbnail with the badge over its top left corner.
		FrameLayout frame = new FrameLayout(context);
		content.addView(frame);
		ImageView thumbnail = new ImageView(context);
		thumbnail.setId(1);
		thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
		frame.addView(thumbnail);
		ImageView badge = new ImageView(context);
		badge.setId(2);
		frame.addView(badge);

		LinearLayout info = new LinearLayout(context);
		info.setId(3);
		info.setOrientation(LinearLayout.VERTICAL);
		info.setPadding(pad, 0, pad, 0);
		// A width of 0 with weight 1 lets the info column take whatever width the thumbnail and
		// the count leave over.
		content.addView(info, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		for (int id = 4; id <= 6; id++) {
			TextView text = new TextView(context);
			text.setId(id);
			info.addView(text);
		}
		LinearLayout price = new LinearLayout(context);
		price.setId(7);
		// The price box gets half the row padding on each side; an odd pad such as 9 is rounded
		// down to 4.
		price.setPadding(pad / 2, 0, pad / 2, 0);
		info.addView(price, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView priceText = new TextView(context);
		priceText.setId(8);
		price.addView(priceText);

		TextView count = new TextView(context);
		count.setId(9);
		// The count is added last, so it sits at the right end of the row.
		content.addView(count);
		return content;
	}
}
