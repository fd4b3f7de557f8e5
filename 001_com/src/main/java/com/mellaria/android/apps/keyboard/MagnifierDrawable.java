/*
 * Draws the magnifier: the captured bitmap, scaled up inside an oval clip, then a coloured ring
 * between two thin border ovals. The colours and the border width come from the popup's
 * SelectionController, and the ring is 2.5 times the border width. The padding leaves room for the
 * ring and the border around the scaled bitmap. MagnifierPopup sets the bitmap, the scale factors
 * and the bounds, so draw needs show to have created the bitmap first.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;

final class MagnifierDrawable extends Drawable {

	final RectF bounds = new RectF();
	final int borderColor;
	final int ringColor;
	final float borderWidth;
	final float halfBorderWidth;
	final float ringWidth;
	final float halfRingWidth;
	final int padding;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Path clipPath = new Path();
	final MagnifierPopup magnifier;
	
	MagnifierDrawable(MagnifierPopup p, MagnifierPopup mag) {
		magnifier = p;
		SelectionController parent = mag.parent;
		borderColor = parent.handleColor;
		borderWidth = parent.handleSize;
		halfBorderWidth = borderWidth / 2.0f;
		ringColor = parent.highlightColor;
		ringWidth = borderWidth * 2.5f;
		halfRingWidth = ringWidth / 2.0f;
		// Example: a border width of 4 gives a ring width of 10, half widths of 2 and 5, and a
		// padding of 14.
		padding = (int)FloatMath.floor(borderWidth + ringWidth);
	}
	
	@Override
	public void draw(Canvas canvas) {
		Rect rect = getBounds();
		bounds.set(rect);
		// Works in coordinates relative to the drawable's top-left corner. With the example
		// widths, the clip oval is inset 12 on every side.
		bounds.offsetTo(0, 0);
		// Crop the bitmap.
		bounds.left += halfBorderWidth + ringWidth;
		bounds.top += halfBorderWidth + ringWidth;
		bounds.right -= halfBorderWidth + ringWidth;
		bounds.bottom -= halfBorderWidth + ringWidth;
		// Saving and restoring undoes the clip, translation and scale before the ring and borders
		// are stroked.
		canvas.save();
		clipPath.reset();
		clipPath.addOval(bounds, Path.Direction.CW);
		canvas.clipPath(clipPath);
		// Draw bitmap.
		canvas.translate(padding, padding);
		paint.setStyle(Paint.Style.FILL);
		// The paint is shared, and its alpha is reset because the previous draw left it with the
		// border colour.
		paint.setAlpha(255);
		canvas.scale(magnifier.scaleX, magnifier.scaleY);
		canvas.drawBitmap(magnifier.bitmap, 0, 0, paint);
		canvas.restore();
		// Draw the ring.
		bounds.left += -halfRingWidth;
		// Growing by half the ring width puts the ring's centre line at inset 7 in the example, so
		// its stroke covers inset 2 to 12.
		bounds.top += -halfRingWidth;
		bounds.right -= -halfRingWidth;
		bounds.bottom -= -halfRingWidth;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(ringColor);
		canvas.drawOval(bounds, paint);
		// Draw the inner border.
		bounds.left += halfRingWidth;
		// Back at inset 12, the inner border's stroke covers inset 10 to 14, hiding the gap
		// between the clip edge and the bitmap, which starts at the padding.
		bounds.top += halfRingWidth;
		bounds.right -= halfRingWidth;
		bounds.bottom -= halfRingWidth;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		paint.setColor(borderColor);
		canvas.drawOval(bounds, paint);
		// Draw the outer border.
		bounds.left += -ringWidth;
		// Moving out by the ring width gives inset 2, so the outer border's stroke covers the
		// outermost 0 to 4.
		bounds.top += -ringWidth;
		bounds.right -= -ringWidth;
		bounds.bottom -= -ringWidth;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		paint.setColor(borderColor);
		canvas.drawOval(bounds, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		// Unsupported.
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Unsupported.
	}

	@Override
	public int getOpacity() {
		// Translucent because the corners outside the ovals are left transparent.
		return PixelFormat.TRANSLUCENT;
	}

	
}
