/*
 * Background for the suggestion bar: a bordered translucent fill, an optional copy of the layout
 * background, then a strip image on top. The owning KeyboardScrollView supplies the shown flag and
 * the layout background when drawing. Base colors and alpha are stored separately and combined
 * into the paints by updatePaints, so the setters can run in any order. The strip image appears
 * only after setSuggestions, which also decides whether the layout background is drawn.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.mellaria.android.apps.keyboard.trial.R;
import unnamed.BitmapCreator;
import unnamed.ThemeStyle;
import unnamed.UltraTheme;

final class SuggestionStripDrawable extends Drawable {
	
	/** Reference back to bar for necessary information */
	final KeyboardScrollView bar;

	/** Width of border stroke */
	final float strokeWidth;
	
	/** Padding around the drawable */
	final int padding;
	
	/** Precomputed half stroke width for border offset */
	final float halfStroke;

	/** Border stroke */
	final Paint borderPaint = new Paint();
	final RectF borderRect = new RectF();

	/** Fill the remainder with the background */
	final Paint fillPaint = new Paint();
	final RectF fillRect = new RectF();

	/** Currently set alpha value */
	int alpha = 255;
	
	/**
	 * Strip drawable drawn on top, sized to the
	 * drawable's bounds whenever they change.
	 */
	Drawable stripDrawable;

	/** Default colors */
	int fillColor = 0xCC000000;
	int borderColor = Color.BLACK;

	/** Flag indicating if extra background should be drawn */
	boolean showBackground;
	
	SuggestionStripDrawable(final KeyboardScrollView bar, final Context context) {
		this.bar = bar;
		
		final Resources resources = context.getResources();
		final float density = resources.getDisplayMetrics().density;
		// Sizes are rounded to whole pixels: at density 1.5, strokeWidth is 3, padding rounds 4.5
		// up to 5, and halfStroke is 1.5.
		strokeWidth = Math.round(2 * density);
		padding = Math.round(3 * density);
		halfStroke = strokeWidth / 2;
		
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(strokeWidth);
		
		fillPaint.setColor(fillColor);
		
		borderPaint.setColor(borderColor);
	}
	
	@Override
	public boolean getPadding(final Rect padding) {
		// Padding applies only above and below; returning true reports that this drawable supplies
		// padding.
		padding.left = padding.right = 0;
		padding.bottom = padding.top = this.padding;
		return true;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(final int alpha) {
		this.alpha = alpha;
		updatePaints();
	}

	@Override
	public void setColorFilter(final ColorFilter cf) {
		// ignore
	}
	
	@Override
	protected void onBoundsChange(final Rect bounds) {
		super.onBoundsChange(bounds);
		
		// With strokeWidth 4 and bounds (0,0,100,50), the border rect is (-2,2,102,48). The
		// centered stroke then covers rows 0 to 4 and 46 to 50, while the side strokes lie past
		// the left and right edges.
		borderRect.set(
			bounds.left - halfStroke,
			bounds.top + halfStroke,
			bounds.right + halfStroke,
			bounds.bottom - halfStroke
		);
		
		// In the same example the fill rect is (-4,4,104,46), so it starts exactly where the top
		// and bottom strokes end.
		fillRect.set(
			bounds.left - strokeWidth,
			bounds.top + strokeWidth,
			bounds.right + strokeWidth,
			bounds.bottom - strokeWidth
		);
		
		if (stripDrawable != null) {
			// The strip is sized from the origin, not offset by bounds.left or bounds.top.
			stripDrawable.setBounds(0, 0, bounds.width(), bounds.height());
		}
	}

	@Override
	public void draw(final Canvas canvas) {
		// Later draws cover earlier ones: border, fill, layout background, then strip.
		canvas.drawRect(borderRect, borderPaint);
		canvas.drawRect(fillRect, fillPaint);
		
		if (bar.keyboardShown) {
			if (showBackground) {
				final Drawable background = bar.layout.getBackground();
				if (background != null) {
					background.draw(canvas);
				}
			}
		}
		
		if (stripDrawable != null) {
			stripDrawable.draw(canvas);
		}
	}
	
	final void setFillColor(final int newFillColor) {
		this.fillColor = newFillColor;
		updatePaints();
	}
	
	final void setBorderColor(final int newBorderColor) {
		this.borderColor = newBorderColor;
		updatePaints();
	}
	
	private void updatePaints() {
		// Colors are always rebuilt from the stored base colors, so repeated setAlpha calls do not
		// compound.
		final int realBorderColor = BitmapCreator.withAlpha(borderColor, alpha);
		borderPaint.setColor(realBorderColor);
		
		final int realFillColor = BitmapCreator.withAlpha(fillColor, alpha);
		fillPaint.setColor(realFillColor);
	}

	final void setSuggestions(final ThemeStyle theme) {
		stripDrawable = bar.getResources().getDrawable(R.drawable.keyboard_suggest_strip);
		if (stripDrawable != null) {
			// The new strip is sized now, because setBounds calls onBoundsChange only when the
			// bounds actually differ.
			onBoundsChange(getBounds());
		}

		// Only show the extra background for themes other than UltraTheme
		this.showBackground = !(theme instanceof UltraTheme);
	}

}
