/*
 * Base for skins whose theme is XML read from a stream: subclasses supply openStream, and load
 * parses that stream into an UltraTheme.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public abstract class PaintedSkin extends Skin {
    public PaintedSkin (final Context t, final String name) {
        super (t, name);
    }

    public abstract InputStream openStream () throws IOException;

    /* (non-Javadoc)
     * @see unnamed.Skin#load()
     */
    @Override
    public final ThemeStyle load () {
        // Stays null when opening or parsing fails; if only close throws, the parsed theme is
        // still returned after the error is printed.
        UltraTheme theme = null;
        try {
            final InputStream stream = openStream ();
            try {
                theme = new UltraTheme (context, stream);
            } finally {
                stream.close ();
            }
        } catch (final Exception e) {
            e.printStackTrace ();
        }
        
        return theme;
    }
}
