/*
 * Holds the text and stroke paints used to draw labels, and two cached TextMetrics sets. setFont
 * and applyStyle change the typeface and size and re-measure the full-size metrics. fitTextSize
 * picks the full or the shrunken metrics as activeSize for a given width. The view's dimensions
 * must already exist before construction, because loadDefaults measures text using its mediumGap.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import unnamed.FontAttribute;
import unnamed.KeyboardStyle;
import unnamed.SuggestionsBase;

final class LabelPainter {

	LabelPainter(CandidateInput view, Context context) {

		this.view = view;
		// Strokes start as semi-transparent white while text starts opaque black, until setColor
		// makes them match.
		color = 0x66FFFFFF;
		scale = 1;
		align = 0;

		fullSize = new TextMetrics(this);
		reducedSize = new TextMetrics(this);
		activeSize = fullSize;

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		textPaint.setColor(0xff000000);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(color);
		strokePaint.setStyle(Paint.Style.STROKE);

		// This has to run after fullSize is created, because setFont measures into it.
		loadDefaults(context);
	}

	final void setColor(int new_color) {
		textPaint.setColor(new_color);
		strokePaint.setColor(this.color = new_color);
	}

	final void applyStyle(SuggestionsBase style) {

		setColor(style.getForeground().getColor());
		align = style.getShadow().getColor();

		Context c = style.getTheme().getContext();

		FontAttribute font = style.getFont();
		setFont(KeyboardStyle.getTypeface(c, font.getSource()), font.getSize(c).toPixels(c));
	}

	final void loadDefaults(Context c) {
		setFont(KeyboardStyle.getDefaultTypeface(c), KeyboardStyle.getDefaultTextSize(c));
	}

	final void setFont(Typeface typeface, float textSize) {

		textPaint.setTypeface(typeface);
		textPaint.setTextSize(textSize);
		// Only the full-size metrics are refreshed here; reducedSize is measured lazily in
		// fitTextSize.
		fullSize.measure(textPaint);
	}

	/**
	 * If the width is smaller than the text size, the size is scaled to the width. For example,
	 * width 18 against size 24 gives factor 0.75, and the paint is set to 18 and measured into
	 * reducedSize.
	 */
	final void fitTextSize(int labelWidth) {
		if (labelWidth >= fullSize.cachedTextSize) {
			textPaint.setTextSize(fullSize.cachedTextSize);
			activeSize = fullSize;
		} else {

			float factor = labelWidth / fullSize.cachedTextSize;
			textPaint.setTextSize(factor * fullSize.cachedTextSize);

			reducedSize.measure(textPaint);
			activeSize = reducedSize;
		}
		// The stroke width is reset to the density unit on every call.
		strokePaint.setStrokeWidth(view.dimensions.unit);
	}

	final CandidateInput view;
	int color;
	float scale;
	int align;

	TextMetrics fullSize;
	TextMetrics reducedSize;
	TextMetrics activeSize;

	final TextPaint textPaint;
	final Paint strokePaint;
}
