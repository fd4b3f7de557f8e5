/*
 * Converts the fixed density-independent sizes of a ColorSquare's marker and outline into pixels
 * once, from the square's display density.
 */
package com.mellaria.android.graphics.color;

/* package */final class SquareMetrics {

	final ColorSquare	square;
	final float			density;

	final int			padding;
	final int			lineWidth;
	final float			halfLineWidth;

	final int			markerSize;
	final float			markerCenter;
	final int			gapSize;
	final float			markerOffset;

	SquareMetrics(final ColorSquare surface) {

		this.square = surface;
		this.density = surface.getResources().getDisplayMetrics().density;

		this.padding = Math.round(5.0f * this.density);
		this.lineWidth = Math.round(1.0f * this.density);
		this.halfLineWidth = this.lineWidth / 2.0f;

		final int markerRadius = 3;
		final int hintGap = 2;

		int diameter = Math.round(markerRadius * this.density);

		if (diameter % 2 == 0) {
			// keep the diameter odd
			diameter++;
		}

		// The marker size comes from the gap size plus one, not from the marker radius.
		int markerSize = Math.round(hintGap * this.density) + 1;

		this.markerSize = markerSize;
		this.markerCenter = (markerSize + diameter) / 2.0f;

		this.gapSize = Math.round(hintGap * this.density);
		// For example, density 2 gives a diameter of 6 raised to 7, markerSize 4 + 1 = 5,
		// markerCenter (5 + 7) / 2 = 6, a gap of 4, and markerOffset (7 + 4) / 2 + 4 = 9.5.
		this.markerOffset = (diameter + this.gapSize) / 2.0f + (markerSize - 1);
	}
}
