/*
 * Focusable horizontal divider as wide as the screen, sized from the display density and drawn as
 * black, white and black bands.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

final class SeparatorView extends View 
{
	final KeyboardResizeOverlay owner;
	final int width;
	final int height;
	final int topPadding;
	final int lineThickness;
	final Paint paint;
	final int backgroundColor;
	final int lineColor;

	SeparatorView(KeyboardResizeOverlay paramseparator, Context paramContext)
	{
		super(paramContext);
		this.owner = paramseparator;
		this.backgroundColor = 0xFF000000;
		this.lineColor = 0xFFFFFFFF;
		setFocusable(true);
		setFocusableInTouchMode(true);
		Resources localResources = paramContext.getResources();
		DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
		this.width = localDisplayMetrics.widthPixels;
		float pixelDensity = (localDisplayMetrics.density);
		// At density 2 this gives topPadding 10 and lineThickness 2, so the height is 2 + 20 = 22
		// px.
		this.topPadding = Math.round(5.0F * pixelDensity);
		this.lineThickness = Math.round(pixelDensity * 1.0F);
		int paddingH = this.topPadding * 2;
		this.height = (this.lineThickness + paddingH);
		this.paint = new Paint();
		// Makes sure onDraw is called for this view.
		setWillNotDraw(false);
	}

	protected final void onMeasure(int paramInt1, int paramInt2)
	{
		// Ignores the parent's measure specs and always reports the fixed size.
		int i = this.width;
		int j = this.height;
		setMeasuredDimension(i, j);
	}

	// Dark line, light band, dark line
	protected final void onDraw(Canvas paramCanvas)
	{
		this.paint.setColor(this.backgroundColor);
		paramCanvas.drawRect(0.0F, 0.0F, this.width, this.lineThickness + 0, this.paint);
		int n = this.lineThickness + 0;
		this.paint.setColor(this.lineColor);
		// At density 2 the three bands cover 0–2, 2–12 and 12–14 px.
		paramCanvas.drawRect(0.0F, n, this.width, this.topPadding + n, this.paint);
		int i2 = this.topPadding + n;
		this.paint.setColor(this.backgroundColor);
		paramCanvas.drawRect(0.0F, i2, this.width, i2 + this.lineThickness, this.paint);
	}
}
