/*
 * Two-channel square color picker. The x position edits xChannel and the y position edits
 * yChannel, and both are written in one model call. The remaining channel is the one not shown on
 * either axis. Layout mirrors ColorSlider: onSizeChanged sets the bounds, the outline and the
 * track limits, then refreshes. The thumb is a ringed circle at thumbX, thumbY, computed from the
 * model in updateThumb.
 */
package com.mellaria.android.graphics.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColorSquare extends ColorChooserView {
	private ColorStateList textColors;
	private SquareMetrics dims;
	private Paint outerPaint;
	private Paint innerPaint;
	private Paint borderPaint;

	private int size = 256;
	private int xChannel = 0;
	private int yChannel = 1;
	private float thumbX, thumbY;
	private float trackLeft, trackRight;
	private float trackTop, trackBottom;
	
	private boolean xInverted = true;
	private boolean yInverted = true;
	private RectF outlineRect = new RectF();

	public ColorSquare(Context context) {
		super(context);
		init();
	}

	public ColorSquare(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		dims = new SquareMetrics(this);
		
		size = Math.round(size * dims.density);

		TextView v = new TextView(this.getContext());
		textColors = new ColorStateList(
				new int[][] { new int[] { android.R.attr.state_pressed },
						new int[] {} },
				new int[] { 0xFF729FCF, 0xFF000000 | v.getTextColors().getColorForState(new int[] {}, 0) });

		outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		outerPaint.setColor(0xFFFFFFFF);
		outerPaint.setStyle(Paint.Style.STROKE);
		outerPaint.setStrokeWidth(dims.markerSize);
		
		innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		innerPaint.setColor(0xFF111111);
		innerPaint.setStyle(Paint.Style.STROKE);
		innerPaint.setStrokeWidth(dims.gapSize);
		
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(dims.lineWidth);
	}

	public final int getXChannel() {
		return xChannel;
	}

	public final boolean isXInverted() {
		return xInverted;
	}

	public final boolean isYInverted() {
		return yInverted;
	}

	public final int getZChannel() {
		// With distinct channels from 0, 1 and 2, the third is 3 minus the other two. The defaults
		// 0 and 1 give 2, and after resetChannels (1 and 2) it gives 0.
		return 3 - xChannel - yChannel;
	}

	/**
	 * Resetting uses channels 1 and 2, which differ from the field defaults of 0 and 1.
	 */
	public final void resetChannels() {
		xChannel = 1;
		yChannel = 2;
		refresh();
	}

	@Override
	public final boolean selectAt(float x, float y, boolean anywhere) {
		if (!anywhere
				&& (x < trackLeft || x > trackRight || y < trackTop || y > trackBottom))
			return false;

		// With xInverted true, the left edge gives 0 and the right edge gives 1. With yInverted
		// true, the top gives 1 and the bottom gives 0. On a track from 0 to 255, x=51 gives
		// xf=0.2.
		float f = (x - trackLeft) / (trackRight - trackLeft);
		float xf = (xInverted ? f : (1 - f));

		f = (y - trackTop) / (trackBottom - trackTop);
		float yf = (yInverted ? (1 - f) : f);

		model.setNormalizedValues(xChannel, xf, yChannel, yf);
		return true;
	}

	@Override
	protected final boolean isActiveChannel(int channel) {
		// A change to the third channel counts as other, so it redraws the gradient instead of
		// moving the thumb.
		return (channel == xChannel) || (channel == yChannel);
	}

	@Override
	protected final boolean isOtherChannel(int channel) {
		return !isActiveChannel(channel);
	}

	@Override
	protected final void updateDrawable() {
		if (drawable != null) {
			drawable.setBounds(bounds);
			drawable.invalidateSelf();
		}
		invalidate();
	}

	@Override
	protected final void updateThumb() {
		if (model != null) {
			float f = model.getNormalizedValue(xChannel);
			// The rounded pixel offset plus 0.5 puts the circle's center in the middle of a pixel.
			thumbX = trackLeft + Math.round((xInverted ? f : (1 - f))
					* (trackRight - trackLeft)) + 0.5f;

			f = model.getNormalizedValue(yChannel);
			thumbY = trackTop + Math.round((yInverted ? (1 - f) : f)
					* (trackBottom - trackTop)) + 0.5f;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);

		borderPaint.setColor(textColors.getColorForState(this.getDrawableState(), 0));
		c.drawRoundRect(outlineRect, 4, 4, borderPaint);
		// A white ring of width markerSize is drawn with a dark ring of width gapSize over it, so
		// the marker shows on both light and dark colors.
		c.drawCircle(thumbX, thumbY, dims.markerCenter, outerPaint);
		c.drawCircle(thumbX, thumbY, dims.markerOffset, innerPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Account for content
		int cW = this.size;
		int cH = this.size;

		// Measure Width
		int w;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			w = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			w = Math.min(widthSize, cW);
		} else w = cW;

		// Measure Height
		int h;

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightMode == MeasureSpec.EXACTLY) {
			h = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			h = Math.min(heightSize, cH);
		} else h = cH;

		setMeasuredDimension(w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		bounds.left = getPaddingLeft() + dims.padding;
		bounds.right = w - getPaddingRight() - dims.padding;
		bounds.top = getPaddingTop() + dims.padding;
		bounds.bottom = h - getPaddingBottom() - dims.padding;
		
		outlineRect.left = bounds.left - dims.halfLineWidth;
		outlineRect.right = bounds.right + dims.halfLineWidth;
		outlineRect.top = bounds.top - dims.halfLineWidth;
		outlineRect.bottom = bounds.bottom + dims.halfLineWidth;

		trackLeft = bounds.left;
		// As in ColorSlider, subtracting 1 lets the last pixel map to a fraction of exactly 1.
		trackRight = bounds.right - 1;
		trackTop = bounds.top;
		trackBottom = bounds.bottom - 1;

		refresh();
	}
}
