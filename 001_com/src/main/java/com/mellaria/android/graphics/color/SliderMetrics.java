/*
 * Converts the fixed density-independent sizes used to draw a ColorSlider into pixels once, from
 * the slider's display density.
 */
package com.mellaria.android.graphics.color;

/* package */final class SliderMetrics {

	final ColorSlider	slider;
	final float			density;

	final int			padding;
	final int			lineWidth;
	final float			halfLineWidth;

	final int			arrowSize;
	final int			gapSize;
	final float			halfGapSize;
	final float			arrowOffset;

	SliderMetrics(final ColorSlider slider) {

		this.slider = slider;
		this.density = slider.getResources().getDisplayMetrics().density;

		this.padding = Math.round(5.0f * this.density);
		this.lineWidth = Math.round(1.0f * this.density);
		this.halfLineWidth = this.lineWidth / 2.0f;

		int arrowSize = Math.round(3.0f * this.density);

		final int hintGap = 2;

		if (arrowSize % 2 == 0) {
			// keep the arrow size odd
			arrowSize++;
		}
		this.arrowSize = arrowSize;

		int gapSize = Math.round(hintGap * this.density);

		this.gapSize = gapSize;
		this.halfGapSize = this.gapSize / 2.0f;
		// For example, density 2 gives padding 10, line width 2, an arrow of Math.round(6.0) = 6
		// raised to 7, a gap of 4, and an offset of -(7 + 4 - 1) / 2 = -5.
		this.arrowOffset = -(this.arrowSize + this.gapSize - 1) / 2.0f;

	}
}
