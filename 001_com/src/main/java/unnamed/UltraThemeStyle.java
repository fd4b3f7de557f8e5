/*
 * KeyPainter that passes all of its arguments to the base constructor and also keeps the theme,
 * typed as UltraTheme, in its own field.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class UltraThemeStyle extends KeyPainter {
    /**
     * The same object given to super, kept here with its UltraTheme type.
     */
    final UltraTheme theme;
    
    public UltraThemeStyle (final UltraTheme theme, final DualTextStyleOptions options, final Typeface alphaFont, final float alphaSize, final int alphaColor, final int alphaShadow, final Typeface shiftFont, final float shiftSize, final int shiftColor, final int shiftShadow, final Alignment shiftPosition, final Drawable buttonBackground) {
        super (theme, options, alphaFont, alphaSize, alphaColor, alphaShadow, shiftFont, shiftSize, shiftColor, shiftShadow, shiftPosition, buttonBackground);
        this.theme = theme;
    }
}
