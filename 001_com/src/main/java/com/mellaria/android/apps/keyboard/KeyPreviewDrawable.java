/*
 * Draws the key preview background using the box elements' fill and border colors, with every size
 * scaled by screen density. getPadding reports inset plus padding on each side so the preview
 * content sits inside the drawn shape. draw shrinks its bounds by the inset, and also by half the
 * stroke width when a border is drawn, then paints in the order fill, border, dots.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import unnamed.BoxElements;

/**
 * Background of the key preview: a rounded rectangle with an optional border,
 * and three dots in the corner while in the long-pressable state.
 */
final class KeyPreviewDrawable extends Drawable {
    final CustomKeyPreviewView view;
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int fillColor;
    private final int strokeColor;
    private final int padding;
    private final int inset;
    private final int strokeWidth;
    private final float halfStrokeWidth;
    private final int cornerRadius;
    private final float dotRadius;
    private final int dotMargin;
    private final int dotSpacing;
    
    KeyPreviewDrawable(CustomKeyPreviewView owner, Context context,
            BoxElements elements) {
        view = owner;
        fillColor = elements.getBackgroundElement().getColor();
        strokeColor = elements.getBorderElement().getColor();
        
        float density = context.getResources().getDisplayMetrics().density;

        // At density 2 this gives padding 20, inset 10, stroke 2 and corner radius 14 pixels.
        padding = Math.round(10f * density);
        inset = Math.round(5f * density);
        strokeWidth = Math.round(1f * density);
        paint.setStrokeWidth(strokeWidth);
        halfStrokeWidth = strokeWidth / 2f;
        cornerRadius = Math.round(7f * density);

        // The diameter is rounded to whole pixels and then halved, so density 1.5 gives round(3) =
        // 3 and a radius of 1.5; dotSpacing then becomes round(4.5) = 5 pixels between dot
        // centers.
        dotRadius = Math.round(2f * density) / 2f;
        dotMargin = Math.round(5f * density);
        dotSpacing = Math.round(3f * dotRadius);
    }
    
    @Override
    public final void setAlpha(int alpha) {
        // Unused
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        // Unused
    }
    
    @Override
    public final boolean getPadding(Rect padding) {
        // Each side gets inset plus padding, for example 10 + 20 = 30 pixels at density 2, so the
        // content stays clear of the drawn edge.
        padding.set(inset, inset, inset, inset);
        padding.left += this.padding;
        padding.right += this.padding;
        padding.top += this.padding;
        padding.bottom += this.padding;
        return true;
    }
    
    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        bounds.set(getBounds());
        bounds.left += inset;
        bounds.right -= inset;
        bounds.top += inset;
        bounds.bottom -= inset;
        
        // A stroke is centered on its path, so pulling the bounds in by half its width keeps the
        // whole border inside the inset area; without a border the fill uses the full inset
        // bounds.
        if (strokeColor != Color.TRANSPARENT) {
            bounds.left += halfStrokeWidth;
            bounds.right -= halfStrokeWidth;
            bounds.top += halfStrokeWidth;
            bounds.bottom -= halfStrokeWidth;
        }
        
        // The fill is drawn first so the border, drawn over the same rounded rectangle, stays
        // visible on top of it.
        paint.setStyle(Style.FILL);
        paint.setColor(fillColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        if (strokeColor != Color.TRANSPARENT) {
            paint.setStyle(Style.STROKE);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        // Dots start dotMargin in from the bottom-right corner of the shape and step left by
        // dotSpacing, taking the label's color from the view's text paint.
        if (getState() == CustomKeyPreviewView.LONG_PRESSABLE_STATE) {
            paint.setStyle(Style.FILL);
            paint.setColor(view.textPaint.getColor());
            float cx = bounds.right - dotMargin - dotRadius;
            float cy = bounds.bottom - dotMargin - dotRadius;
            for (int i = 0; i < 3; i++) {
                canvas.drawCircle(cx, cy, dotRadius, paint);
                cx -= dotSpacing;
            }
        }
    }
}
