/*
 * Drawable that fills its bounds with one solid color, adjusted from a possibly translucent value.
 * It also holds a one-density-pixel line thickness, a default text color and a landscape flag for
 * subclasses that draw borders.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.TextView;

import unnamed.ColorUtil;

class ColorBarDrawable extends Drawable {
    final int thickness;
    final Paint paint;
    int color;
    final boolean vertical;
    final int defaultColor;

    ColorBarDrawable(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // One density-independent pixel rounded to whole pixels; e.g. density 1.5 gives
        // Math.round(1.5) = 2 pixels.
        thickness = Math.round(1f * metrics.density);

        TextView label = new TextView(context);
        // A new TextView's default-state text color with alpha forced to 255, so borders drawn in
        // it are opaque.
        defaultColor = label.getTextColors().getColorForState(new int[0], 0) | 0xFF000000;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        vertical = KeyboardUtils.isLandscape(context);
    }

    public void setColor(final int colorValue) {
        // Takes the top byte as alpha; e.g. 0x80FF0000 gives alpha 128, opacity 128/255 ≈ 0.502
        // and base 0xFFFF0000, which go to ColorUtil.blend.
        final int alpha = ((colorValue >> 24) & 0xFF);

        if (alpha != 255) {
            final float opacity = alpha / 255f;
            final int baseColor = colorValue | 0xFF000000;
            color = ColorUtil.blend(baseColor, opacity);
        } else {
            // A fully opaque value is stored unchanged.
            color = colorValue;
        }
        // Requests a redraw so the new color shows.
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        paint.setColor(color);
        canvas.drawRect(bounds, paint);
    }

    /**
     * Alpha and color filter requests are ignored; only setColor changes the drawn color.
     */
    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Always reports OPAQUE.
        return PixelFormat.OPAQUE;
    }
}
