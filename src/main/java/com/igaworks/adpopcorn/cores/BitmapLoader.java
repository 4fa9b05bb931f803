package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
	/** The bitmap of the asset at path, or null when it can't be read. */
	public static Bitmap loadAsset(Context context, String path) {
		// The stream is closed whether decoding succeeds or not. decodeStream also returns null
		// for data that is not an image.
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
