/*
 * Returns the screen density and the font scale density from the system resources, so callers need
 * no Context.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.res.Resources;

public class DisplayUtils {
	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static float getScaledDensity() {
		return Resources.getSystem().getDisplayMetrics().scaledDensity;
	}
}
