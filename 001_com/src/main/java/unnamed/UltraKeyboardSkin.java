/*
 * PackageTheme of the ULTRA_KEYBOARD kind that maps each theme part to a resource name in the
 * theme package. The drawables are keyboard_background and key_background; the colors are
 * key_foreground, key_shadow and their secondary and preview variants; key_preview_offset is a
 * dimension. The package is given either by its installed name or by an ApplicationInfo, as
 * ApkAssetSkin does for an archive copied from the assets.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class UltraKeyboardSkin extends PackageTheme {
    /**
     * Declared to throw NameNotFoundException, unlike the ApplicationInfo form, which needs no
     * lookup by name.
     */
    public UltraKeyboardSkin (final Context t, final String packageName) throws PackageManager.NameNotFoundException {
        super (t, KeyboardKind.ULTRA_KEYBOARD, packageName);
    }

    public UltraKeyboardSkin (final Context t, final ApplicationInfo applicationInfo) {
        super (t, KeyboardKind.ULTRA_KEYBOARD, applicationInfo);
    }

    /* (non-Javadoc)
     * @see unnamed.PackageTheme#getBackground()
     */
    @Override
    protected final Drawable getBackground () {
        return getThemeDrawable ("keyboard_background");
    }

    /* (non-Javadoc)
     * @see unnamed.PackageTheme#getKeyDrawable()
     */
    @Override
    protected final Drawable getKeyDrawable () {
        return getThemeDrawable ("key_background");
    }

    /* (non-Javadoc)
     * @see unnamed.PackageTheme#getTextColor()
     */
    @Override
    protected final Integer getTextColor () {
        return getColor ("key_foreground");
    }

    /* (non-Javadoc)
     * @see unnamed.PackageTheme#getShadowColor()
     */
    @Override
    protected final Integer getShadowColor () {
        return getColor ("key_shadow");
    }

    /* (non-Javadoc)
     * @see unnamed.PackageTheme#getTextColor2()
     */
    @Override
    protected final Integer getTextColor2 () {
        return getColor ("key_secondary_foreground");
    }

    /* (non-Javadoc)
     * @see unnamed.PackageTheme#getShadowColor2()
     */
    @Override
    protected final Integer getShadowColor2 () {
        return getColor ("key_secondary_shadow");
    }

    /* (non-Javadoc)
     * @see unnamed.PackageTheme#getPreviewTextColor()
     */
    @Override
    protected final Integer getPreviewTextColor () {
        return getColor ("key_preview_foreground");
    }

    /* (non-Javadoc)
     * @see unnamed.PackageTheme#getPreviewOffset()
     */
    @Override
    protected final Float getPreviewOffset () {
        return getDimen ("key_preview_offset");
    }
}
