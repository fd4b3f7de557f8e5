/*
 * Forwards bounds, state, size, alpha, colour filter and opacity to the wrapped drawable and adds
 * only a scale when drawing. The scale is read from the button's fields on each draw, so a change
 * shows at the next redraw.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps an IconButton's image: draws it scaled by the button's press scale about its centre and
 * at the alpha the button sets (half for a disabled button).
 */
final class DisabledStateDrawable extends Drawable {
    final IconButton button;
    final Drawable drawable;

    DisabledStateDrawable(IconButton button, Drawable drawable) {
        this.button = button;
        this.drawable = drawable;
    }

    @Override
    public final void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        // Only a repeating button is scaled; otherwise the image draws at full size. For example,
        // scale 0.9 on bounds 0 to 100 draws the image over 5 to 95.
        final float scale = button.repeating ? button.scale : 1f;
        // Saving and restoring keeps the scale from affecting anything drawn on the canvas after
        // this image.
        canvas.save();
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        // The wrapped image must share these bounds so that the scale pivot in draw is its centre.
        drawable.setBounds(bounds);
    }

    @Override
    protected final boolean onStateChange(int[] state) {
        // The wrapped drawable's answer tells the view whether the new state needs a redraw.
        return drawable.setState(state);
    }

    @Override
    public final boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    public final int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public final void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return drawable.getOpacity();
    }
}
