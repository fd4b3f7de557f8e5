/*
 * Draws the key icon scaled by the button's scale while the button is repeating, shifted so the
 * scaled image stays centred; otherwise draws it unchanged.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * The key drawable.
 */
final class ScaledInsetDrawable extends InsetDrawable {
    final IconButton button;
    
    public ScaledInsetDrawable(IconButton button, Drawable drawable) {
	super(drawable, 0);
	this.button = button;
    }

    /**
     * Scales the icon during "pressed" animation.
     */
    @Override
    public final void draw(Canvas canvas) {
	// save and restore keep the translate and scale from affecting later drawing on this canvas.
	canvas.save();
	
	if(button.repeating) {
	    final Rect bounds = getBounds();
	    final int w = bounds.width(), h = bounds.height();
	    // Shifts by half the size change; e.g. w = 100 and scale 1.2 shift by -10, so the scaled
	    // icon spans -10 to 110.
	    canvas.translate( - ((w * button.scale) - w) / 2.0f, - ((h * button.scale) - h) / 2.0f );
	    canvas.scale(button.scale, button.scale);
	}
	
	super.draw(canvas);
	
	canvas.restore();
    }
}
