package com.mellaria.android.graphics.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import unnamed.ColorUtil;

/** Drawable for painting rectangular color swatches. */
public final class ColorSwatchDrawable extends Drawable {

	private final int stripeHeight;
	private final int stripeColor;
	private final Paint paint;
	private int color;

	/**
	 * Creates a new color swatch drawable.
	 * @param context the context from which to query the display density and text color.
	 */
	public ColorSwatchDrawable(Context context) {
		final float density = context.getResources().getDisplayMetrics().density;
		// A 1dp stripe in the opaque default text color is drawn across the top edge.
		stripeHeight = Math.round(1 * density);
		
		final TextView v = new TextView(context);
		stripeColor = 0xFF000000 | v.getTextColors().getColorForState(new int[] {}, 0);

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Sets the color of the swatch.
	 * @param new_color the new color; if its alpha is less than 255, the opaque color is blended
	 *        according to that alpha.
	 */
	public final void setColor(final int new_color) {
		// Alpha comes from the top byte. For example, 0x80FF0000 has alpha 128, so opaque red goes
		// to ColorUtil.blend with 128/255 ≈ 0.502.
		final int alpha = (new_color >> 24) & 0xFF;
		this.color = alpha != 0xFF ? ColorUtil.blend(0xFF000000 | new_color, alpha / 255.0f)
				: new_color;
		invalidateSelf();
	}

	@Override
	public final void draw(final Canvas canvas) {
		final Rect bounds = getBounds();
		paint.setColor(color);
		canvas.drawRect(bounds, paint);
		paint.setColor(stripeColor);
		// The stripe is drawn over the top of the fill.
		canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + stripeHeight, paint);
	}

	@Override
	public final int getOpacity() {
		// Always reported opaque; setAlpha and setColorFilter are ignored.
		return PixelFormat.OPAQUE;
	}

	@Override
	public final void setAlpha(int alpha) {}

	@Override
	public final void setColorFilter(ColorFilter cf) {}
}
