/*
 * Bundles how a key's label, preview text, shadows and icon are drawn, and ThemeStyle
 * implementations hand it out per kind of key text. Every field is final. padding is filled from
 * the icon once, at construction, so later changes to the icon's padding are not reflected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

public class KeyStyle
{
    //<editor-fold desc="Fields">
    public final float textSize;
    public final Typeface typeface;
    public final int textColor;

    public final float previewTextSize;
    public final Typeface previewTypeface;
    public final int previewColor;
    public final int previewShadowColor;

    public final int shadowColor;

    public final Drawable icon;

    public final Alignment shape;

    public final Rect padding;
    //</editor-fold>

    public KeyStyle(final Typeface typeface, final float textSize, final int textColor,
                    final int shadowColor,
                    final Typeface previewTypeface, final float previewTextSize,
                    final int previewColor,
                    final int previewShadowColor, final Alignment shape, final Drawable icon)
    {
        this.typeface = typeface;
        this.textSize = textSize;
        this.textColor = textColor;
        this.shadowColor = shadowColor;

        this.previewTypeface = previewTypeface;
        this.previewTextSize = previewTextSize;
        this.previewColor = previewColor;
        this.previewShadowColor = previewShadowColor;

        this.shape = shape;

        this.icon = icon;
        this.padding = new Rect();
        // With no icon, padding stays zero on all four sides.
        if (icon != null)
            icon.getPadding(padding);
    }

    /**
     * By default the context is ignored and the key's own icon is returned; subclasses can
     * override this to substitute another icon.
     */
    public Drawable getKeyIcon(@SuppressWarnings("unused") final Context context,
                               final Keyboard.Key key)
    {
        return key.icon;
    }
}
