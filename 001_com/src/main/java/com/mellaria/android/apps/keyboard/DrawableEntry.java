/*
 * Per-drawable record kept by DrawableOverlayView: the bounds last copied from the drawable, plus
 * the animation and transformation that OverlayAnimator steps. Both stay null while the drawable
 * is idle.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class DrawableEntry {
  final DrawableOverlayView owner;
  final Rect bounds;
  final Drawable drawable;
  Animation animation;
  Transformation transformation;

  DrawableEntry(DrawableOverlayView overlayView, Drawable drawableParam) {
    owner = overlayView;
    bounds = new Rect();
    drawable = drawableParam;
  }
}
