package com.mellaria.android.graphics.color;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import unnamed.ColorModel;
import unnamed.HslColorModel;
import unnamed.RgbColorModel;

/**
 * Background of a color chooser view, filled with a shader that depends on the color model of the
 * associated view.
 */
public abstract class ColorChooserDrawable extends Drawable {

	/**
	 * Creates the drawable used by the specified color chooser view, depending on the model used by
	 * the view.
	 * @param view the non-<code>null</code> view that uses the drawable.
	 * @return color chooser drawable, <code>null</code> if the model used by the view is not
	 *         supported.
	 */
	public static ColorChooserDrawable createFor(ColorChooserView view) {
		// HSL models get the square shader and RGB models the slider shader. Any other model gives
		// null, and the view then draws no background.
		final ColorModel model = view.getModel().getModel();
		return model instanceof HslColorModel ? new ColorSquareShader(view)
				: model instanceof RgbColorModel ? new ColorSliderShader(view) : null;
	}

	/**
	 * Creates a new color chooser drawable for the specified view.
	 * @param view the owning view.
	 */
	public ColorChooserDrawable(ColorChooserView view) {
		this.view = view;
		// At most one of slider and square is non-null, depending on the view's type.
		this.slider = view instanceof ColorSlider ? (ColorSlider) view : null;
		this.square = view instanceof ColorSquare ? (ColorSquare) view : null;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Sets the area where the drawable should be rendered in floating point pixels.
	 */
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Float copy of the bounds; super.setBounds may call onBoundsChange, which sets it again
		// to the same values.
		bounds = new RectF(left, top, right, bottom);
		super.setBounds(left, top, right, bottom);
	}

	@Override
	public void draw(Canvas c) {
		// The shader is built lazily on the next draw, so several invalidations between frames
		// build it only once.
		if (paint.getShader() == null) {
			Shader shader = createShader();
			paint.setShader(shader);
		}
		
		c.drawRoundRect(bounds, 2, 2, paint);
	}

	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter cf) {}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	/**
	 * Drops the current shader so that a new one is created when the drawable is next rendered.
	 */
	@Override
	public void invalidateSelf() {
		super.invalidateSelf();
		// Dropping the shader makes createShader run again with the current model and bounds.
		paint.setShader(null);
	}

	public abstract Shader createShader();

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		this.bounds.set(bounds);
	}

	private RectF bounds = new RectF();
	protected final ColorChooserView view;
	protected final ColorSlider slider;
	protected final ColorSquare square;
	protected final Paint paint;
}
