/*
 * Painted skin whose theme XML is read from the app's assets. The asset path doubles as its key
 * and, stripped of folders and extension, as its name.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class AssetPaintedSkin extends PaintedSkin {
    public final String assetPath;
    
    /**
     * Example: "themes/Ultra v7 Dark.xml" gives "Ultra v7 Dark".
     */
    private static String baseName (final String assetPath) {
        final int index = assetPath.lastIndexOf ('/');
        String filename = index != -1 ? assetPath.substring (index + 1) : assetPath;
        final int dotIndex = filename.lastIndexOf ('.');
        filename = dotIndex != -1 ? filename.substring (0, dotIndex) : filename;
        
        return filename;
    }
    
    public AssetPaintedSkin (final Context t, final String assetPath) {
        super (t, baseName (assetPath));
        this.assetPath = assetPath;
    }
    
    /* (non-Javadoc)
     * @see unnamed.Skin#getFile()
     */
    @Override
    public final File getFile () {
        // Assets are not files on disk, so there is no file to return.
        return null;
    }
    
    /* (non-Javadoc)
     * @see unnamed.Skin#getKey()
     */
    @Override
    public final String getKey () {
        return "painted:asset:" + assetPath;
    }
    
    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public final boolean equals (final Object rhs) {
        return rhs instanceof AssetPaintedSkin && this.assetPath.equals (((AssetPaintedSkin) rhs).assetPath);
    }
    
    /* (non-Javadoc)
     * @see unnamed.Skin#exists()
     */
    @Override
    public final boolean exists () {
        return true;
    }

    /* (non-Javadoc)
     * @see unnamed.PaintedSkin#openStream()
     */
    @Override
    public final InputStream openStream () throws IOException {
        // Each call opens a new stream from the AssetManager, and PaintedSkin.load closes it.
        return context.getAssets ().open (assetPath);
    }
}
