/*
 * Paints from a BoxStyle2: it fills the bounds with a gradient shader, then draws two hairlines at
 * the top edge. setAlpha reads the colors from the style again and rebuilds the shader.
 * onBoundsChange also rebuilds it, because the gradient's end depends on the bounds and on the
 * tool bar and keyboard heights read from the input method service.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;

import com.mellaria.android.apps.keyboard.KeyboardInputMethodService;
import com.mellaria.android.apps.keyboard.ToolBar;

/**
 * Keyboard background: a vertical gradient fill with two border lines along the top edge.
 */
public final class BorderDrawable extends Drawable {
    /**
     * Source of every color; it is read again on each setAlpha call.
     */
    private final BoxStyle2 style;
    
    private Paint fillPaint;
    private Paint lightPaint;
    private Paint darkPaint;
    
    /**
     * Holds a full color, not an alpha: the gradient's start color, taken from the style's inner
     * border.
     */
    private int lastAlpha;
    /**
     * End color of the gradient: the start color darkened by a factor of 0.85.
     */
    private int shadowColor;
    
    /**
     * 2 dp rounded to pixels; at density 1.5 this is 3 px.
     */
    private final int borderWidth; //in pixel
    
    public BorderDrawable (
                final BoxStyle2 style
                ) {
        this.style = style;
        
        fillPaint = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        lightPaint = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        darkPaint = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        
        this.borderWidth = Math.round (2 * ((UltraTheme) style.getKeyboardStyle ()).getContext ().getResources ().getDisplayMetrics ().density);
        // Fills in the paint colors and the first shader, so the style and the three paints must
        // already be set before this call.
        this.setAlpha (255);
    }
    
    /* (non-Javadoc)
     * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public final void draw  (final Canvas canvas) {
        final Rect bounds = getBounds ();
        
        canvas.drawRect (bounds, fillPaint);
        
        // The half-pixel offsets centre each hairline on a whole pixel row, so the dark line
        // covers row top and the light line covers row top + 1; right + 1 makes the lines reach
        // the right edge.
        canvas.drawLine (bounds.left, bounds.top + 0.5f, bounds.right + 1, bounds.top + 0.5f, darkPaint);
        canvas.drawLine (bounds.left, bounds.top + 1.5f, bounds.right + 1, bounds.top + 1.5f, lightPaint);
    }

    /* (non-Javadoc)
     * @see android.graphics.drawable.Drawable#getPadding(android.graphics.Rect)
     */
    @Override
    public final boolean getPadding  (final Rect padding) {
        padding.left = 0;
        padding.right = 0;
        padding.bottom = 0;
        // Reserves borderWidth pixels at the top so content starts below the border lines; the
        // other sides get no padding.
        padding.top = borderWidth * 1;
        
        return true;
    }

    /* (non-Javadoc)
     * @see android.graphics.drawable.Drawable#getOpacity()
     */
    @SuppressWarnings ("deprecation")
    @Override
    public final int getOpacity  () {
        // Reported as translucent because the colors can carry any alpha.
        return PixelFormat.TRANSLUCENT;
    }

    /* (non-Javadoc)
     * @see android.graphics.drawable.Drawable#setAlpha(int)
     */
    @Override
    public final void setAlpha  (final int alpha) {
        // Example: alpha 128 gives 128 / 255 ≈ 0.5, which halves the alpha channel of each paint
        // color.
        float floatAlpha = alpha / 255.0f;
        
        lastAlpha = style.getInnerBorder ().getColor (); 
        shadowColor = UltraTheme.darken (lastAlpha, 0.85f);
        updateShader ();
        // With a shader set, the fill paint's own color still supplies the alpha that Android
        // applies to the gradient.
        fillPaint.setColor (UltraTheme.withAlpha (style.getInnerBorder ().getColor (), floatAlpha));
        
        lightPaint.setColor (UltraTheme.withAlpha (style.getOuterBorder ().getColor (), floatAlpha));
        darkPaint.setColor (UltraTheme.withAlpha (style.getBackground ().getColor (), floatAlpha));
    }

    @Override
    public final void setColorFilter  (final ColorFilter colorFilter) {
        // not needed
    }
    
    /* (non-Javadoc)
     * @see android.graphics.drawable.Drawable#onBoundsChange(android.graphics.Rect)
     */
    @Override
    protected final void onBoundsChange (final Rect bounds) {
        super.onBoundsChange (bounds);
        
        // The gradient is anchored to bounds.top and a bottom computed from the bounds, so it has
        // to be rebuilt whenever the bounds change.
        updateShader ();
    }
    
    // The gradient spans the tool bar and the keyboard, so it matches the full input area.
    private void updateShader () {
        final Rect bounds = getBounds ();
        // Example: bounds.bottom 300, a shown 40-pixel tool bar and a 500-pixel keyboard give a
        // gradient that ends at 840.
        int bottom = bounds.bottom;
        
        final Context context = ((UltraTheme) style.getKeyboardStyle ()).getContext ();
        // When the context is not the input method service, the gradient ends at the drawable's
        // own bottom.
        if (context instanceof KeyboardInputMethodService) {
            final KeyboardInputMethodService service = (KeyboardInputMethodService) context;
            
            final ToolBar toolBar = service.getToolBar ();
            if (toolBar != null && toolBar.isShown ())
                bottom += toolBar.getHeight ();
            
            final KeyboardView kv = service.getKeyboardView ();
            if (kv != null)
                bottom += kv.getKeyboard ().getHeight ();
        }
        
        fillPaint.setShader (
            BitmapCreator.createGradientAt (0, bounds.top, 0, bottom, 
            GradientDirection.TB, lastAlpha, shadowColor)
        );
    }
}
