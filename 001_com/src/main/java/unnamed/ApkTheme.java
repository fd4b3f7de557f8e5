/*
 * Represents a theme that another installed application package supplies, identified only by its
 * package name. parseKey asks the PackageManager for that package's label and icon and builds the
 * instance. load later picks which style class reads the package's resources, based on the package
 * name prefix. exists re-checks that the package is still installed, and equality compares package
 * names alone.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class ApkTheme extends Skin
{
    /**
     * Throws NameNotFoundException when the package is not installed. The icon comes from the
     * package's own resources and is null when the application declares none (icon id 0).
     */
    public static ApkTheme parseKey(final Context context, final String packageName)
            throws PackageManager.NameNotFoundException
    {
        final PackageManager pm = context.getPackageManager();
        final Resources themeResources = pm.getResourcesForApplication(packageName);

        final ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        final CharSequence label = info.loadLabel(pm);
        final Drawable drawable = info.icon != 0 ? themeResources
                .getDrawable(info.icon) : null;
        return new ApkTheme(context, label.toString(), drawable, packageName);
    }

    public final String packageName;

    private ApkTheme(final Context context, final String name, final Drawable icon,
                     final String packageName)
    {
        super(context, name, icon);
        this.packageName = packageName;
    }

    @Override
    public final String getKey()
    {
        // The "external:" prefix keeps package keys apart from keys of file based themes, which
        // use "extended:file:".
        return "external:" + packageName;
    }

    @Override
    public final boolean equals(final Object other)
    {
        return (other instanceof ApkTheme && this.packageName
                .equals(((ApkTheme)other).packageName));
    }

    @Override
    public final File getFile()
    {
        return null;
    }

    @Override
    public final ThemeStyle load()
    {
        try
        {
            // Packages under the first prefix get UltraKeyboardSkin. Names under the GO keyboard
            // prefix become a GO_KEYBOARD PackageTheme, and all others become OTHER. Any
            // exception, such as the package having been removed, is printed and load returns
            // null.
            if (packageName.startsWith("com.mellaria.android.apps.keyboard.themes."))
                return new UltraKeyboardSkin(context, packageName);
            return new PackageTheme(context, packageName.startsWith(
                    "com.jb.gokeyboard.theme.") ? KeyboardKind.GO_KEYBOARD
                    : KeyboardKind.OTHER, packageName);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final boolean exists()
    {
        try
        {
            // The lookup only succeeds while the package is installed, and its
            // NameNotFoundException is turned into false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        }
        catch (final PackageManager.NameNotFoundException ignored)
        {
            return false;
        }
    }
}
