/*
 * Draws the button normally while it is enabled. While it is disabled, the button renders itself
 * into an offscreen bitmap, and a drawable paints that bitmap onto the real canvas at 75% alpha
 * with zero saturation. The bitmap, its canvas and the drawable are cached together. They are
 * rebuilt only when the bitmap is missing, recycled or no longer matches the view's current size.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.BitmapCreator;

/**
 * A button widget that is rendered partly transparent
 * with desaturated colors when it's disabled.
 */
public class DimmableButton extends Button
{
    /**
     * Wraps cachedBitmap with the alpha and grayscale filter already applied. It is replaced
     * together with cachedBitmap and cacheCanvas, so all three always describe the same bitmap.
     */
    private BitmapDrawable dimmedDrawable;
    private Bitmap cachedBitmap;
    private Canvas cacheCanvas;

    public DimmableButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas)
    {
        boolean drawn = false;
        if(!this.isEnabled())
        {
            int availableWidth = getWidth();
            int availableHeight = getHeight();

            // Any of these conditions makes the cache unusable, e.g. after a resize from 100x40 to
            // 120x40 the width check fails and everything is rebuilt.
            if(this.cachedBitmap == null
                    || this.cachedBitmap.isRecycled()
                    || this.cachedBitmap.getWidth() != availableWidth
                    || this.cachedBitmap.getHeight() != availableHeight)
            {
                // The bitmap is cleared first so that a view with zero width or height keeps no
                // stale bitmap; drawn then stays false and the plain draw below runs.
                this.cachedBitmap = null;

                if(availableWidth > 0
                        && availableHeight > 0)
                {
                    this.cachedBitmap = BitmapCreator.createBitmap(availableWidth, availableHeight, Bitmap.Config.ARGB_8888);
                    this.cacheCanvas = new Canvas(this.cachedBitmap);

                    this.dimmedDrawable = new BitmapDrawable(this.cachedBitmap);
                    // Math.round(255 * .75f) is 191, about 75% opacity.
                    this.dimmedDrawable.setAlpha(Math.round(255 * .75f));
                    this.dimmedDrawable.setBounds(0, 0, availableWidth, availableHeight);
                    drawn
                        = true;

                    ColorMatrix matrix
                        = new ColorMatrix();
                    // Saturation 0 maps every color to its gray level.
                    matrix.setSaturation(0);
                    ColorFilter colorFilter
                        = new ColorMatrixColorFilter(matrix);
                    this.dimmedDrawable.setColorFilter(colorFilter);
                }
            }
            else
                drawn
                    = true;

            if(drawn)
            {
                // The bitmap is reused across frames, so it is cleared to transparent before the
                // button redraws into it; without this the new frame would blend over the previous
                // one.
                this.cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                super.draw(this.cacheCanvas);
                this.dimmedDrawable.draw(canvas);
            }
        }

        // Reached when the button is enabled, or when it is disabled but has no usable size.
        if(!drawn)
            super.draw(canvas);
    }
}
