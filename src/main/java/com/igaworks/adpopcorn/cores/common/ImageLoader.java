package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
	/**
	 * Loads the image at url on a worker thread, without a file cache, and sets it on the view
	 * scaled to width by height. A failed load leaves the view as it is. listener is unused.
	 */
	public static void _ImageLoaderWoFC(Context context, final String url, final ImageView view,
			final int width, final int height, Object listener) {
		// Views may only be touched on the main thread, so the result is posted through this
		// handler.
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap;
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					// Any read failure, including a malformed url, ends the thread and leaves the
					// view unchanged.
					return;
				}
				if (bitmap == null)
					return;
				// width and height must be positive, or createScaledBitmap throws.
				final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
				ui.post(new Runnable() {
					public void run() {
						view.setImageBitmap(scaled);
					}
				});
			}
		}).start();
	}
}
