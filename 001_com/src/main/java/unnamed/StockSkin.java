/*
 * Built-in skin named "Generic" with the launcher icon. It has no file, load returns null because
 * there is no theme to parse, and it always exists. Every StockSkin equals every other, so the
 * stock entry is one value.
 */
package unnamed;

import android.content.Context;

import com.mellaria.android.apps.keyboard.trial.R;

import java.io.File;

public final class StockSkin extends Skin {
    public StockSkin (final Context context) {
        super (context, "Generic", context.getResources ().getDrawable (R.drawable.launcher_icon));
    }
    
    /* (non-Javadoc)
     * @see unnamed.Skin#getFile()
     */
    @Override
    public final File getFile () {
        return null;
    }

    /* (non-Javadoc)
     * @see unnamed.Skin#getKey()
     */
    @Override
    public final String getKey () {
        // Matches the "stock" category that Skin.parseKey maps back to a new StockSkin.
        return "stock";
    }

    /* (non-Javadoc)
     * @see unnamed.Skin#exists()
     */
    @Override
    public final boolean exists () {
        return true;
    }

    /* (non-Javadoc)
     * @see unnamed.Skin#load()
     */
    @Override
    public final ThemeStyle load () {
        return null;
    }
    
    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public final boolean equals (final Object rhs) {
        return rhs instanceof StockSkin;
    }
}
