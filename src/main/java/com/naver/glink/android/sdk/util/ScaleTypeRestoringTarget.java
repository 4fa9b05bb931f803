/*
 * Glide target for an ImageView that, when a load fails, sets the view's scale type to a stored
 * value before the superclass shows the error drawable. create stores CENTER, so the error image
 * is shown without scaling.
 */
package com.naver.glink.android.sdk.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class ScaleTypeRestoringTarget extends GlideDrawableImageViewTarget {

  ImageView.ScaleType scaleType;

  public ScaleTypeRestoringTarget(ImageView view, ImageView.ScaleType scaleType) {
    super(view);
    this.scaleType = scaleType;
  }

  @NonNull
  public static ScaleTypeRestoringTarget create(ImageView imageView) {
    return new ScaleTypeRestoringTarget(imageView, ImageView.ScaleType.CENTER);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    getView().setScaleType(scaleType);
    super.onLoadFailed(e, errorDrawable);
  }
}
