/*
 * Defines what a loaded theme provides: a background drawable, a KeyStyle for each kind of key
 * text, and lookups by this application's resource id, which return null for ids the theme does
 * not map, as PackageTheme does.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ThemeStyle
{
    Drawable getBackgroundDrawable();

    KeyStyle getKeyStyle();

    KeyStyle getLabelStyle();

    KeyStyle getHintStyle();

    KeyStyle getPreviewStyle();

    KeyStyle getCandidateStyle();

    KeyStyle getSymbolStyle();

    Integer getColor(final int id);

    Drawable getDrawable(final int id);

    Float getDimen(final int id);
}
