/*
 * Keyboard style holding the defaults for the Ultra look. The constructor links many colors and
 * sizes to one another, so a change to a source value carries over to the linked ones, and the
 * stream constructor then lets XML replace those defaults. It builds a BorderDrawable background
 * and ButtonBackgroundDrawable key backgrounds from its section styles. Static helpers scale a
 * color's alpha, darken a color and tint bitmaps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public final class UltraTheme extends KeyboardStyle {
    /**
     * Loads the bundled "themes/Ultra v7 Dark.xml" asset as a theme; the result is null when
     * loading fails, because PaintedSkin.load returns null then.
     */
    public static UltraTheme initFonts (final Context context) {
        final AssetPaintedSkin flow = new AssetPaintedSkin (context, "themes/Ultra v7 Dark.xml");
        
        final UltraTheme theme = (UltraTheme) flow.load ();
        
        return theme;
    }
    
    /**
     * Upper limit that the horizontal and vertical key padding items report as their maximum.
     */
    public final int padding; //in pixels
    
    public UltraTheme (final Context context) {
        super (context);
        
        final float density = context.getResources ().getDisplayMetrics ().density;
        
        final BoxStyle2 keyboard = (BoxStyle2) this.keyboard;
        final BoxStyle keys = (BoxStyle) this.keys;
        
        // The floating suggestion bar background and the key colors below follow the keyboard
        // section's colors through links, and each key shadow follows its foreground at alpha 0.5.
        floatingSuggestionBar.getBackground ().link (keyboard.getInnerBorder ());
        
        keys.getBackgroundElement      ().link (keyboard.getInnerBorder ());
        keys.getBorderElement          ().link (keyboard.getOuterBorder ());
        keys.getInnerBorderElement     ().link (keyboard.getBackground ());
        
        ((ColorReference) keys.getShadowOption ().link (keys.getForegroundOption ())).setAlpha (0.5f);
        ((ColorReference) keys.getSecondaryShadowOption ().link (keys.getSecondaryForegroundOption ())).setAlpha (0.5f);
        
        // Horizontal key padding is 1 dp rounded, e.g. 2 px at density 2; vertical padding follows
        // it with an adjustment of that same amount.
        keys.getHorizontalPadding ().setValue (Math.round (1  * density));
        ((ReferenceValue) keys.getVerticalPadding ().link (keys.getHorizontalPadding ())).setAdjustment (Math.round (1  * density));
        
        final SkinBase modifierKeys = (SkinBase) this.modifierKeys;
        // modifierKeys must be a SkinBase whose padding item is already set, or this call throws.
        modifierKeys.getPaddingItem ().setColor (0xff00ff00);
        
        keyPreviews.getForegroundOption ().link (modifierKeys.getForegroundOption ());
        
        final BoxElements keyPreviews = this.keyPreviews;
        final BoxStyle keysPressed = (BoxStyle) this.keysPressed;
        keyPreviews.getForegroundOption ().link (keysPressed.getForegroundOption ());
        // The preview background follows the pressed key background; its border follows it at
        // lightness 0.8 and alpha 0.8.
        keyPreviews.getBackgroundElement ().link (keysPressed.getBackgroundElement ());
        ((ColorReference) keyPreviews.getBorderElement ().link (keyPreviews.getBackgroundElement ())).setLightness (0.8f).setAlpha (0.8f);
        
        // Example: density 2 gives Math.round(10.0) = 10 pixels.
        this.padding = Math.round (5 * density);
    }
    
    public UltraTheme (final Context context, final InputStream xmlInput) throws IOException, XmlPullParserException {
        this (context);
        
        // Runs after this(context), so values read from the XML replace the defaults and links set
        // there.
        this.readXml (xmlInput);
    }
    /**
     * One tinter shared by every tint call.
     */
    private static final MinimalStyleTinter sharedPaint = new MinimalStyleTinter ();
    
    /**
     * Scales only the alpha byte and keeps the RGB bits; 0x80FF0000 with 0.5 gives alpha round(128
     * * 0.5) = 64, so 0x40FF0000.
     */
    public static int withAlpha (final int color, final float multiplier) {
        return (int) (Math.round (((color >> 24) & 0xFF) * multiplier) << 24) | (color & 0xFFFFFF);
    }
    
    /**
     * Scratch array that darken reuses on every call instead of allocating a new one.
     */
    private static final float[] hsvBuffer = new float[4];
    
    /**
     * Converts the color with HslAlphaColorModel, multiplies its third component by the multiplier
     * and converts back; BorderDrawable calls this with 0.85.
     */
    public static int darken (final int color, final float multiplier) {
        final HslAlphaColorModel colorSpace = (HslAlphaColorModel) HslAlphaColorModel.getInstance ();
        colorSpace.fillFromColor (color, hsvBuffer);
        hsvBuffer[2] *= multiplier;
        
        return colorSpace.toColor (hsvBuffer);
    }
    
    /**
     * Only BitmapDrawable sources are tinted with the dark and light colors; any other drawable is
     * returned unchanged.
     */
    public static Drawable tint (final Context context, final Drawable source, final int darkRgb, final int lightRgb) {
        if (source instanceof BitmapDrawable)
            return sharedPaint.tint (context, source, darkRgb, lightRgb);
        
        return source;
    }
    
    /* (non-Javadoc)
     * @see unnamed.KeyboardStyle#getBackgroundDrawable()
     */
    @Override
    public final Drawable getBackgroundDrawable () {
        // Each call returns a new BorderDrawable over the keyboard section, which must be a
        // BoxStyle2.
        return new BorderDrawable ((BoxStyle2) keyboard);
    }
    
    /* (non-Javadoc)
     * @see unnamed.KeyboardStyle#createKeyboardDrawable()
     */
    @Override
    protected final Drawable createKeyboardDrawable () {
        return new ButtonBackgroundDrawable ((BoxStyle) keys);
    }
    
    /* (non-Javadoc)
     * @see unnamed.KeyboardStyle#createKeysDrawable()
     */
    @Override
    protected final Drawable createKeysDrawable () {
        return new ButtonBackgroundDrawable ((BoxStyle) keysPressed);
    }
    
    /* (non-Javadoc)
     * @see unnamed.KeyboardStyle#createKeysPressedDrawable()
     */
    @Override
    protected final Drawable createKeysPressedDrawable () {
        return new ButtonBackgroundDrawable ((BoxStyle) modifierKeys);
    }
    
    /* (non-Javadoc)
     * @see unnamed.KeyboardStyle#createModifierKeysDrawable()
     */
    @Override
    protected final Drawable createModifierKeysDrawable () {
        return new ButtonBackgroundDrawable ((BoxStyle) modifierKeysPressed);
    }
    
    /* (non-Javadoc)
     * @see unnamed.KeyboardStyle#createModifierKeysPressedDrawable()
     */
    @Override
    protected final Drawable createModifierKeysPressedDrawable () {
        return new ButtonBackgroundDrawable ((BoxStyle) arrowKeys);
    }

    /* (non-Javadoc)
     * @see unnamed.KeyboardStyle#createArrowKeysDrawable()
     */
    @Override
    protected final Drawable createArrowKeysDrawable () {
        return new ButtonBackgroundDrawable ((BoxStyle) arrowKeysPressed);
    }

    /* (non-Javadoc)
     * @see unnamed.KeyboardStyle#createKeyPainter(unnamed.DualTextStyleOptions, android.graphics.Typeface, float, int, int, android.graphics.Typeface, float, int, int, unnamed.Alignment, android.graphics.drawable.Drawable)
     */
    @Override
    protected final KeyPainter createKeyPainter (final DualTextStyleOptions options, final Typeface alphaFont, final float alphaSize, final int alphaColor, final int alphaShadow, final Typeface shiftFont, final float shiftSize, final int shiftColor, final int shiftShadow, final Alignment shiftPosition, final Drawable buttonBackground) {
        // Passes every font, size, color and alignment through unchanged; UltraThemeStyle only
        // adds a typed reference to this theme.
        return new UltraThemeStyle (this, options, alphaFont, alphaSize, alphaColor, alphaShadow, shiftFont, shiftSize, shiftColor, shiftShadow, shiftPosition, buttonBackground);
    }
}
