/*
 * Painted skin whose theme XML is a file on the device. The file can appear or vanish, so getFile
 * and exists check it again on each call.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FilePaintedSkin extends PaintedSkin {
    public final File file;

    /**
     * Drops only the last extension: "Dark.theme.xml" gives "Dark.theme".
     */
    static String baseName (final File file) {
        String filename = file.getName ();
        final int index = filename.lastIndexOf ('.');
        filename = index != -1 ? filename.substring (0, index) : filename;
        
        return filename;
    }
    
    public FilePaintedSkin (final Context t, final File file) {
        super (t, baseName (file));
        this.file = file;
    }

    /* (non-Javadoc)
     * @see unnamed.Skin#getFile()
     */
    @Override
    public final File getFile () {
        return file.exists () ? file : null;
    }

    /* (non-Javadoc)
     * @see unnamed.Skin#getKey()
     */
    @Override
    public final String getKey () {
        // The absolute path lets Skin.parseKey rebuild a skin for the same file.
        return "painted:file:" + file.getAbsolutePath ();
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public final boolean equals (final Object rhs) {
        return rhs instanceof FilePaintedSkin && this.file.equals (((FilePaintedSkin) rhs).file);
    }
    
    /* (non-Javadoc)
     * @see unnamed.Skin#exists()
     */
    @Override
    public final boolean exists () {
        return file.exists ();
    }

    /* (non-Javadoc)
     * @see unnamed.PaintedSkin#openStream()
     */
    @Override
    public final InputStream openStream () throws FileNotFoundException {
        // Each call opens a new stream, and PaintedSkin.load closes it.
        return new FileInputStream (file);
    }
}
