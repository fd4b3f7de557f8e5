/*
 * Draws the theme's expandable-list group indicator centred inside its bounds. Its height is the
 * theme's preferred list item height. The indicator is read once from the theme's
 * expandableListViewStyle. When the theme has no such style, nothing is drawn and the width falls
 * back to 1. State changes and bounds are passed on to the indicator so it shows the current
 * state.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

final class GroupIndicatorDrawable extends Drawable {
  private final Drawable groupIndicator;
  private final int height;

  GroupIndicatorDrawable(final Context context) {
    TypedValue typedValue = new TypedValue();
    // The result of resolveAttribute says whether the style exists. If it does, typedValue.data
    // holds the style resource that groupIndicator is read from.
    this.groupIndicator = context.getTheme().resolveAttribute(android.R.attr.expandableListViewStyle, typedValue, true)
        ? obtainGroupIndicator(context, typedValue.data)
        : null;

    final Resources.Theme theme = context.getTheme();
    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

    // The same TypedValue is reused, so the style must be read from it before this call overwrites
    // it.
    theme.resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true);

    this.height = Math.round(typedValue.getDimension(metrics));
  }

  private static Drawable obtainGroupIndicator(final Context context, final int style) {
    final TypedArray attributes = context.obtainStyledAttributes(style, new int[] { android.R.attr.groupIndicator });
    try {
      // Index 0 is groupIndicator, the only attribute requested. The finally block recycles the
      // array even when getDrawable throws.
      return attributes.getDrawable(0);
    }
    finally {
      attributes.recycle();
    }
  }

  @Override
  public final int getOpacity() {
    // -3 is Android's PixelFormat.TRANSLUCENT.
    return -3;
  }

  @Override
  public final int getIntrinsicWidth() {
    int width;
    if (this.groupIndicator != null) {
      width = this.groupIndicator.getIntrinsicWidth();
    }
    else {
      width = 1;
    }

    return width;
  }

  @Override
  public final int getIntrinsicHeight() {
    return this.height;
  }

  @Override
  public final boolean isStateful() {
    return this.groupIndicator != null ? this.groupIndicator.isStateful() : super.isStateful();
  }

  @Override
  public final void setAlpha(final int alpha) {
  }

  @Override
  public final void setColorFilter(final ColorFilter colorFilter) {
  }

  @Override
  public final boolean setState(final int[] state) {
    // When an indicator exists, its own result is returned, and the drawable invalidates itself
    // when that state changes so it redraws.
    boolean superReturn = super.setState(state);

    if (this.groupIndicator != null) {
      boolean drawableReturn = this.groupIndicator.setState(state);

      if (drawableReturn) {
        invalidateSelf();
      }

      return drawableReturn;
    }

    return superReturn;
  }

  @Override
  public final void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);

    if (this.groupIndicator != null) {
      int width = this.groupIndicator.getIntrinsicWidth();
      int height = this.groupIndicator.getIntrinsicHeight();
      // Example: bounds 0..100 wide and a 24-wide indicator give x = (100 - 24) / 2 + 0 = 38, so
      // the indicator spans 38..62.
      int x = (right - left - width) / 2 + left;
      int y = (bottom - top - height) / 2 + top;

      this.groupIndicator.setBounds(x, y, width + x, height + y);
    }
  }

  @Override
  public final void setBounds(final Rect bounds) {
    setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  @Override
  public final void draw(final Canvas canvas) {
    if (this.groupIndicator != null) {
      this.groupIndicator.draw(canvas);
    }
  }
}
