/*
 * Draws one selection handle as a five-sided pointer, filled with the editor's selection color and
 * outlined in a darker handle color. The constructor builds a point-up and a point-down path and
 * sizes the padded bounds. showAt picks the path for its side, positions the bounds and registers
 * the drawable with host.settings, running a show animation on first appearance. hide starts a
 * hide animation with a HideAnimationListener attached. drawSelection separately outlines the
 * cursor rectangle at this handle's selection edge.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mellaria.android.apps.keyboard.trial.R;

final class HandleDrawable extends Drawable {
    final SelectionHandles host;

    final HandlePosition side;

    final int size;
    final float radius;
    final int paddingX, paddingY;
    final int width, totalHeight;

    final Path startPath = new Path();
    final Path endPath = new Path();
    Path currentPath;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    float alpha = 1.0f;

    HandleDrawable(SelectionHandles host, SelectionController owner, HandlePosition side, int size) {
        this.host = host;

        this.side = side;
        this.size = size;
        // Width is two thirds of size, forced odd; for size 30 that is 20, lowered to 19, giving
        // radius 9.5.
        int adjustedWidth = Math.round((float)size / 1.5f);
        if ((adjustedWidth % 2) == 0) {
            adjustedWidth--;
        }
        radius = (float)adjustedWidth / 2;
        float density = owner.editor.getContext().getResources().getDisplayMetrics().density;
        // With density 2 and size 30, paddingX 12 gives width 43, and paddingY 6 gives totalHeight
        // 42.
        paddingX = Math.round(density * 6);
        width = paddingX * 2 + adjustedWidth;
        paddingY = Math.round(density * 3);
        totalHeight = paddingY * 2 + size;

        // endPath points up from (radius, 0) with its flat base at size; startPath is its mirror
        // image, pointing down.
        Path path = endPath;
        path.moveTo(radius, 0);
        path.lineTo(adjustedWidth, radius);
        path.lineTo(adjustedWidth, size);
        path.lineTo(0, size);
        path.lineTo(0, radius);
        path.close();

        path = startPath;
        path.moveTo(radius, size);
        path.lineTo(adjustedWidth, size - radius);
        path.lineTo(adjustedWidth, 0);
        path.lineTo(0, 0);
        path.lineTo(0, size - radius);
        path.close();

        Paint paint = this.paint;
        // The path effect rounds corners by 2 dp, and the stroke width matches
        // SelectionController.handleSize, which is also 2 dp.
        paint.setPathEffect(new CornerPathEffect(density * 2));
        paint.setStrokeWidth(owner.handleSize);
    }

    boolean visible;

    final void showAt(int left, int top, boolean animating) {
        Rect bounds = getBounds();
        // Bounds are reset and the path chosen only on first appearance; later calls just move the
        // bounds.
        if (!visible) {
            currentPath = side == HandlePosition.START ? startPath : endPath;
            bounds.set(0, 0, width, totalHeight);
        }
        bounds.offsetTo(left, top);
        host.settings.addDrawable(this);

        if (!visible) {
            visible = true;
            if (animating) {
                Animation showAnim = AnimationUtils.loadAnimation(host.context, R.anim.show_text_selector);
                showAnim.setDuration(150);
                host.settings.startAnimation(this, showAnim);
            }
        }
    }

    final void hide() {
        if (visible) {
            visible = false;
            Animation hideAnim = AnimationUtils.loadAnimation(host.context, R.anim.hide_text_selector);
            hideAnim.setDuration(150);
            hideAnim.setAnimationListener(new HideAnimationListener(this));
            host.settings.startAnimation(this, hideAnim);
        }
    }

    @Override public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override public final void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Alpha is kept as a 0..1 fraction and applied in draw after each setColor, because setColor
     * replaces the paint's alpha with the color's own.
     */
    @Override public final void setAlpha(int alpha) {
        this.alpha = (float)alpha / 255;
    }

    @Override public final void draw(Canvas canvas) {
        int tx = paddingX;
        // Both sides get paddingY, since totalHeight minus paddingY minus size equals paddingY.
        int ty = side == HandlePosition.START ? paddingY : totalHeight - paddingY - size;

        canvas.translate(tx, ty);

        Paint paint = this.paint;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(host.host.highlightColor);
        if (alpha < 1.0f) {
            paint.setAlpha(Math.round(paint.getAlpha() * alpha));
        }
        canvas.drawPath(currentPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(host.host.handleColor);
        if (alpha < 1.0f) {
            paint.setAlpha(Math.round(paint.getAlpha() * alpha));
        }
        canvas.drawPath(currentPath, paint);

        // Undoing the translation leaves the canvas as the caller passed it.
        canvas.translate(-tx, -ty);
    }

    final RectF selectionRect = new RectF();
    final void drawSelection(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(host.host.handleColor);

        Editable text = host.editText.getEditableText();
        int offset = side == HandlePosition.START
                ? Selection.getSelectionStart(text)
                : Selection.getSelectionEnd(text);

        SelectionHandles.computeCursorBounds(host, offset, selectionRect);

        canvas.drawRect(selectionRect, paint);
    }
}
