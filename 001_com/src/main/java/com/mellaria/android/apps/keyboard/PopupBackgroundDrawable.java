/*
 * Draws a popup keyboard's background as a rounded path, filled with a vertical gradient and
 * outlined with a thin stroke. The constructor picks colors from the theme and gives both paints
 * an 8 dp corner effect. updatePath must be called once the view has its size: it fills the path
 * and sets bounds, and the resulting onBoundsChange rebuilds the gradient for the new height. draw
 * paints the fill first and the stroke on top.
 */
package com.mellaria.android.apps.keyboard;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import unnamed.BoxStyle2;
import unnamed.GradientDirection;
import unnamed.BitmapCreator;
import unnamed.ThemeStyle;
import unnamed.UltraTheme;

// The drawable for the round, filled popup background.
final class PopupBackgroundDrawable
extends Drawable
{
    final CustomPopupKeyboardView view;
    final Path path;

    final Paint strokePaint;
    final Paint fillPaint;
    
    final int startColor;
    final int endColor;
    
    PopupBackgroundDrawable(
    		CustomPopupKeyboardView view,
    		ThemeStyle theme )
    {
        super();

        this.path = new Path();
        this.view = view;

        final Resources res = view.getContext().getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        final float density = dm.density;
        // Corner radius in pixels; at density 2.0 it is 16 px.
        final float radius = 8.0f * density;
        
        final CornerPathEffect pathEffect =
        	new CornerPathEffect(radius);
        
        this.strokePaint = new Paint(
        		Paint.ANTI_ALIAS_FLAG |
        		Paint.FILTER_BITMAP_FLAG | 
        		Paint.DITHER_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp rounded to whole pixels; at density 1.5 it is 2 px.
        this.strokePaint.setStrokeWidth(Math.round(density * 1.0f));
        this.strokePaint.setPathEffect(pathEffect);

        this.fillPaint = new Paint(
        		Paint.ANTI_ALIAS_FLAG |
        		Paint.FILTER_BITMAP_FLAG | 
        		Paint.DITHER_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Both paints share one CornerPathEffect, so the fill and the outline round their corners
        // alike.
        this.fillPaint.setPathEffect(pathEffect);

        // Ultra themes take the stroke from the keyboard section's background. The gradient runs
        // from the inner border color to that color darkened by 0.85.
        if ( theme instanceof UltraTheme )
        {
        	final UltraTheme ut = (UltraTheme)theme;
			final BoxStyle2 dialog =
        		(BoxStyle2)ut.getKeyboard();
        	
        	this.strokePaint.setColor(dialog.getBackground().getColor());
        	this.startColor = dialog.getInnerBorder().getColor();
            this.endColor = UltraTheme.darken(this.startColor, 0.85f);
        }
        else
        {
        	// Other themes use fixed colors, with the same start and end value, so the fill shows
        	// no visible gradient.
        	this.strokePaint.setColor(0x33000000);
        	this.startColor = 0x66000000;
            this.endColor = 0x66000000;
        }
    }
    
    final void updatePath()
    {
        // The static builder fills this path from the view. setBounds follows and calls
        // onBoundsChange only when the size differs from before.
        CustomPopupKeyboardView.buildBackgroundPath(this.view, this.path);
        this.setBounds(0, 0, this.view.getWidth(), this.view.getHeight());
    }
    
    @Override
    public final void draw(Canvas canvas)
    {
    	canvas.drawPath(this.path, this.fillPaint);
    	canvas.drawPath(this.path, this.strokePaint);
    }

    /**
     * Alpha and color filter requests are ignored; the paints keep their own colors.
     */
    @Override
	public final void setAlpha(int paramInt)
	{
	}

    @Override
	public final void setColorFilter(ColorFilter paramColorFilter)
	{
	}

    @Override
    public final int getOpacity()
    {
    	// Reported as translucent because the fill and stroke colors may carry alpha.
    	return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected final void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);

        // The gradient runs from bounds.top to bounds.bottom, so a popup 200 px tall blends from
        // startColor to endColor over those 200 px.
        this.fillPaint.setShader(BitmapCreator.createGradientAt(
        		0,
        		bounds.top,
        		0,
        		bounds.bottom,
        		GradientDirection.TB,
        		this.startColor,
        		this.endColor));
    }
}
