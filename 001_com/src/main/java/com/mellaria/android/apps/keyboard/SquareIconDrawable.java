/*
 * Drawable that reports a fixed square size and draws its current icon scaled to fit inside that
 * square. The icon keeps its aspect ratio and is centered, and bitmap icons are anti-aliased. With
 * no icon set, it draws nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class SquareIconDrawable extends Drawable {

    final int size;

    Drawable icon;

    SquareIconDrawable(int size) {
        this.size = size;
    }

    public final void draw(Canvas canvas) {
        if (icon == null) {
            return;
        }

        if (icon instanceof BitmapDrawable) {
            ((BitmapDrawable) icon).setAntiAlias(true);
        }

        // Scale the icon to fit the square, keeping its aspect ratio, and center it.
        int iconWidth = icon.getIntrinsicWidth(), iconHeight = icon.getIntrinsicHeight();
        int targetWidth, targetHeight;
        // Example: with size 48 and a 96×64 icon, targetWidth is 48, targetHeight is round(64 ×
        // 0.5) = 32, dy is 8, and the bounds are (0, 8, 48, 40). A square icon takes the else
        // branch and fills the whole square.
        if (iconWidth > iconHeight) {
            targetWidth = size;
            targetHeight = Math.round((float) iconHeight * ((float) size / (float) iconWidth));
        }
        else {
            targetWidth = Math.round((float) iconWidth * ((float) size / (float) iconHeight));
            targetHeight = size;
        }
        // Integer division puts any odd leftover pixel on the right or bottom edge.
        int dx = (size - targetWidth) / 2, dy = (size - targetHeight) / 2;
        icon.setBounds(dx, dy, dx + targetWidth, dy + targetHeight);
        icon.draw(canvas);
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and color filters are ignored, so they never reach the icon.
     */
    public final void setAlpha(int alpha) {}

    public final void setColorFilter(ColorFilter cf) {}

    public final int getIntrinsicWidth() {
        return size;
    }

    public final int getIntrinsicHeight() {
        return size;
    }
}
