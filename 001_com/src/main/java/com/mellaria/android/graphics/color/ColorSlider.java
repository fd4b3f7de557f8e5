/*
 * Single-channel color slider. The value field holds the index of the channel being edited, not a
 * position. onMeasure sizes the view to length by thickness, swapped for vertical orientation.
 * onSizeChanged lays out the bounds, the outline, the thumb rectangle and the track limits.
 * selectAt turns a touch position into a fraction of the track and writes it to the model, and
 * updateThumb turns the model's normalized value back into a thumb position. The inverted flag
 * reverses the direction of the mapping on each axis.
 */
package com.mellaria.android.graphics.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColorSlider extends ColorChooserView {
	private ColorStateList textColors;
	private SliderMetrics dims;
	private Paint borderPaint;
	private Paint fillPaint;
	private Paint strokePaint;

	private int value = 0;
	private int trackLeft, trackRight;
	private int trackTop, trackBottom;

	private boolean inverted = true;
	private int length = 256;
	private int thickness = 36;
	private Orientation orientation = Orientation.HORIZONTAL;
	private RectF outlineRect = new RectF();
	private RectF thumbRect = new RectF();

	public ColorSlider(Context context) {
		super(context);
		init();
	}

	public ColorSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		dims = new SliderMetrics(this);

		// The defaults are density-independent units, so with a density of 2 the slider measures
		// 512 by 72 pixels. init runs once per constructor, and a second call would scale them
		// again.
		length = Math.round(length * dims.density);
		thickness = Math.round(thickness * dims.density);

		TextView v = new TextView(this.getContext());
		// The border uses a fixed color while the view is pressed and otherwise the default text
		// color of a fresh TextView, forced to full opacity.
		textColors = new ColorStateList(
				new int[][] { new int[] { android.R.attr.state_pressed },
						new int[] {} },
				new int[] { 0xFF729FCF, 0xFF000000 | v.getTextColors().getColorForState(new int[] {}, 0) });

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		borderPaint.setStrokeWidth(dims.lineWidth);
		borderPaint.setStyle(Paint.Style.STROKE);
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		fillPaint.setColor(0xFFFFFFFF);
		fillPaint.setStyle(Paint.Style.FILL);
		
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(dims.gapSize);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public final int getValue() {
		return value;
	}

	/**
	 * Switches the edited channel and redraws both the gradient and the thumb for the new channel.
	 */
	public final void setValue(int value) {
		this.value = value;
		refresh();
	}

	public final boolean isInverted() {
		return inverted;
	}

	public final Orientation getOrientation() {
		return orientation;
	}

	/**
	 * Orientation swaps width and height in onMeasure, so a new layout pass is requested.
	 */
	public final void setOrientation(Orientation orientation) {
		this.orientation = orientation;
		requestLayout();
	}

	@Override
	public final boolean selectAt(float x, float y, boolean anywhere) {
		// On ACTION_DOWN (anywhere false), touches outside the track are rejected. During a drag,
		// f may fall below 0 or above 1 and is not clamped here.
		if (!anywhere
				&& (x < trackLeft || x > trackRight || y < trackTop || y > trackBottom))
			return false;

		float f;
		if (orientation == Orientation.HORIZONTAL) {
			// With the default inverted=true, a horizontal track from 10 to 265 maps x=137.5 to
			// f=0.5, the left end to 0 and the right end to 1. Vertically, inverted flips the
			// fraction so that the top end gives 1.
			f = (x - trackLeft) / (trackRight - trackLeft);
			if (!inverted) f = (1 - f);
		} else {
			f = (y - trackTop) / (trackBottom - trackTop);
			if (inverted) f = (1 - f);
		}

		model.setNormalizedValue(value, f);
		return true;
	}

	@Override
	protected final boolean isActiveChannel(int channel) {
		return channel == value;
	}

	@Override
	protected final boolean isOtherChannel(int channel) {
		return !isActiveChannel(channel);
	}

	@Override
	protected final void updateThumb() {
		if (model != null) {
			// This is the reverse of selectAt. The fraction is scaled to the track length, rounded
			// to whole pixels and shifted by dims.arrowOffset.
			float f = model.getNormalizedValue(value);
			if (orientation == Orientation.HORIZONTAL) {
				if (!inverted) f = (1 - f);
				thumbRect.offsetTo(trackLeft + Math.round(f * (trackRight
						- trackLeft))
						+ dims.arrowOffset, thumbRect.top);
			} else {
				if (inverted) f = (1 - f);
				thumbRect.offsetTo(thumbRect.left, trackTop + Math.round(f
						* (trackBottom - trackTop))
						+ dims.arrowOffset);
			}
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);

		// The border color follows the pressed state that onTouchEvent sets during a drag.
		borderPaint.setColor(textColors.getColorForState(this.getDrawableState(), 0));
		c.drawRoundRect(outlineRect, 4, 4, borderPaint);
		// The thumb is filled white first and then stroked, so the outline stays on top.
		c.drawRoundRect(thumbRect, 2, 2, fillPaint);
		c.drawRoundRect(thumbRect, 2, 2, strokePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Account for padding
		int pW = getPaddingLeft() + getPaddingRight();
		int pH = getPaddingTop() + getPaddingBottom();

		// Account for content
		int cW, cH;
		if (orientation == Orientation.HORIZONTAL) {
			cW = this.length;
			cH = this.thickness;
		} else {
			cW = this.thickness;
			cH = this.length;
		}

		int desiredWidth = cW + pW;
		int desiredHeight = cH + pH;
		int w, h;

		// Measure Width
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// EXACTLY takes the parent's size, AT_MOST caps the desired size, and UNSPECIFIED uses it
		// as is. For example, a desired width of 256 under AT_MOST 200 gives 200.
		if (widthMode == MeasureSpec.EXACTLY) {
			w = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			w = Math.min(widthSize, desiredWidth);
		} else w = desiredWidth;

		// Measure Height
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightMode == MeasureSpec.EXACTLY) {
			h = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			h = Math.min(heightSize, desiredHeight);
		} else h = desiredHeight;

		setMeasuredDimension(w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Bounds are shared with the drawable through updateDrawable and are inset by both the
		// view padding and dims.padding.
		bounds.left = getPaddingLeft() + dims.padding;
		bounds.right = w - getPaddingRight() - dims.padding;
		bounds.top = getPaddingTop() + dims.padding;
		bounds.bottom = h - getPaddingBottom() - dims.padding;
		
		// The outline is grown by half the line width, so the centered stroke lies outside the
		// gradient instead of covering its edge.
		outlineRect.left = bounds.left - dims.halfLineWidth;
		outlineRect.right = bounds.right + dims.halfLineWidth;
		outlineRect.top = bounds.top - dims.halfLineWidth;
		outlineRect.bottom = bounds.bottom + dims.halfLineWidth;

		if (orientation == Orientation.HORIZONTAL) {
			// Only the thumb's size across the track is fixed here; updateThumb moves it along the
			// track with offsetTo.
			thumbRect.left = 0;
			thumbRect.right = dims.arrowSize + dims.gapSize;
			thumbRect.top = bounds.top - dims.lineWidth - dims.halfGapSize;
			thumbRect.bottom = bounds.bottom + dims.lineWidth + dims.halfGapSize;
		} else {
			thumbRect.left = bounds.left - dims.lineWidth - dims.halfGapSize;
			thumbRect.right = bounds.right + dims.lineWidth + dims.halfGapSize;
			thumbRect.top = 0;
			thumbRect.bottom = dims.arrowSize + dims.gapSize;
		}

		trackLeft = bounds.left;
		// Subtracting 1 makes the last pixel map exactly to the end. For bounds from 10 to 266,
		// the track runs from 10 to 265 and x=265 gives f=1.
		trackRight = bounds.right - 1;
		trackTop = bounds.top;
		trackBottom = bounds.bottom - 1;

		// Both the drawable bounds and the thumb position depend on the new layout, so both are
		// recomputed.
		refresh();
	}
}
