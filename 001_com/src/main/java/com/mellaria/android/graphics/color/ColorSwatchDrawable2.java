/*
 * Draws a fixed-size rounded square filled with a color and outlined with a thin stroke, for
 * showing a chosen color. The fill color passes through setFillColor, which hands colors that are
 * not fully opaque to ColorUtil.blend; the stroke defaults to black. The outline rectangle is
 * recomputed in onBoundsChange, inset by half the stroke width.
 */
package com.mellaria.android.graphics.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import unnamed.ColorUtil;

public final class ColorSwatchDrawable2 extends Drawable {

    private final Paint             fillPaint;
    private final Paint             strokePaint;
    private final int               size;
    /**
     * Inset copy of the drawable bounds used by draw, kept in sync by onBoundsChange.
     */
    private RectF                   bounds = new RectF();

    public ColorSwatchDrawable2(final Context context, final int size) {

        this.size = size;

        float density = context.getResources().getDisplayMetrics().density;

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.strokePaint.setColor(Color.BLACK);
        // One density-independent pixel, rounded; a density of 1.5 gives Math.round(1.5) = 2
        // pixels.
        this.strokePaint.setStrokeWidth(Math.round(1.0f * density));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // Must come after the stroke width is set, because this call triggers onBoundsChange,
        // which reads the stroke width to inset the rectangle.
        setBounds( 0, 0, size, size );
    }

    public void setFillColor(final int color) {

        final int a = (color >> 24) & 0x000000FF;
        final int rgb;
        // Opaque colors go straight to the paint. Others go to ColorUtil.blend as their opaque
        // version plus the alpha as a fraction, so 0x80FF0000 becomes 0xFFFF0000 with 128/255.
        if (a != 255) {
            rgb = ColorUtil.blend( 0xFF000000 | color, a / 255.0f);
        } else {
            rgb = color;
        }
        this.fillPaint.setColor(rgb);
    }

    public void setStrokeColor(final int color) {
        this.strokePaint.setColor(color);
    }

    @Override
    public void draw(final Canvas canvas) {
        // The fill is drawn first so the outline sits on top; the corner radius is 4 pixels and is
        // not scaled by density.
        canvas.drawRoundRect(this.bounds, 4, 4, this.fillPaint);
        canvas.drawRoundRect(this.bounds, 4, 4, this.strokePaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha is ignored, as are color filters below; colors come only from the two setters.
     */
    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
    }

    @Override
    protected void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);

        // inset by half the stroke so the outline stays inside the bounds
        final float padding = this.strokePaint.getStrokeWidth() / 2.0f;

        // With a 2-pixel stroke and bounds 0,0,48,48, the rectangle becomes 1,1,47,47.
        this.bounds.set(
        		bounds.left + padding, bounds.top + padding,
        		bounds.right - padding, bounds.bottom - padding );
    }
}
