/*
 * Bitmap drawable that can recolor its image with a single tint.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;

final class TintedBitmapDrawable extends BitmapDrawable {
  TintedBitmapDrawable(Bitmap bitmap) {
    super(bitmap);
  }

  int tint = -1;

  public final void setTint(int color) {
    if (color != tint) {
      tint = color;
      // LightingColorFilter(0, color) zeroes each pixel's color and adds the tint, so the image
      // becomes a silhouette in that color. -1, which is opaque white, clears the filter instead.
      setColorFilter(color != -1
          ? new LightingColorFilter(0, color) : null);
    }
  }
}
