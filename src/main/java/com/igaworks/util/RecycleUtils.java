package com.igaworks.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RecycleUtils {
	/** Drops the images and backgrounds of view and its children; null is ignored. */
	public static void recursiveRecycle(View view) {
		if (view == null)
			return;
		// The parent is cleared before its children. Recursion goes as deep as the view tree.
		view.setBackgroundDrawable(null);
		if (view instanceof ImageView)
			((ImageView) view).setImageDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				recursiveRecycle(group.getChildAt(i));
		}
	}
}
