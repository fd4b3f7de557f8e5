/*
 * Caches the measurements of a paint's typeface and text size, and recomputes them only when
 * either one changes.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Cached text metrics.
 */
final class TextMetrics {

	TextMetrics(LabelPainter view) {
		this.view = view;
		cachedTextSize = -1;
	}

	final void measure(Paint paint) {

		Typeface tf = paint.getTypeface();
		float text_size = paint.getTextSize();

		// The typeface is compared by reference; cachedTextSize starts at -1, so the first call
		// always measures.
		if (tf != typeface || text_size != cachedTextSize) {

			typeface = tf;
			cachedTextSize = text_size;
			roundedSize = Math.round(text_size);
			// Example: ascent -20 and descent 5 give (20-5)/2 = 7.5, the offset that centres the
			// glyphs vertically.
			baseline = (-paint.ascent() - paint.descent()) / 2f;
			// With a rounded size of 24 and mediumGap 10, paddedSize is 24+20=44.
			paddedSize = roundedSize + view.view.dimensions.mediumGap * 2;
		}
	}

	final LabelPainter view;

	Typeface typeface;
	float cachedTextSize;
	int roundedSize;
	float baseline;
	int paddedSize;
}
