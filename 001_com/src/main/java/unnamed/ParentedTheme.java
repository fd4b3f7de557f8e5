/*
 * Layers a theme's own XML over a parent theme. load loads the parent's style and, when it is a
 * KeyboardStyle, reads the stream from openStream into it. A read failure is printed, and the
 * style is returned as far as it was read. The icon comes from the parent, and exists depends on
 * the parent still existing.
 */
package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;

public abstract class ParentedTheme extends Skin
{
    public final Skin parent;

    public ParentedTheme(final Context context, final String name, final Skin parent)
    {
        // parent must not be null, because its icon is read here.
        super(context, name, parent.icon);
        this.parent = parent;
    }

    protected abstract InputStream openStream() throws FileNotFoundException;

    @Override
    public final ThemeStyle load()
    {
        final ThemeStyle theme = parent.load();
        if (theme instanceof KeyboardStyle)
        {
            try
            {
                final InputStream in = openStream();
                try
                {
                    ((KeyboardStyle)theme).readXml(in);
                }
                finally
                {
                    in.close();
                }
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
        return theme;
    }

    @Override
    public boolean exists()
    {
        return (parent != null && parent.exists());
    }
}
