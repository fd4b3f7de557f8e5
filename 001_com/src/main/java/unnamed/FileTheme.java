/*
 * Loads a theme from an XML file whose root element names a parent theme key in its "parent"
 * attribute. create resolves that key through Skin.fromKey and returns null when no parent is
 * found or the parent no longer exists. Loading goes through ParentedTheme, which loads the
 * parent's style and then applies this file's XML, opened by openStream, over it. Equality and the
 * key both depend on the file.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class FileTheme extends ParentedTheme
{
    public static FileTheme create(final Context context, final File file)
    {
        final Skin parent = readParentTheme(context, file);
        if (parent == null || !parent.exists())
            return null;
        return new FileTheme(context, file, parent);
    }

    private static Skin readParentTheme(final Context context, final File file)
    {
        InputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            // A single next() moves from the document start to the first tag, so the parent
            // attribute must sit on the root element. Any I/O or parse error is printed and yields
            // null, and the stream is closed in every case.
            parser.next();

            String parentName = parser.getAttributeValue("", "parent");
            if (parentName == null)
                return null;
            return Skin.fromKey(context, parentName);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return null;
    }

    public final File file;

    private FileTheme(final Context context, final File file, final Skin parent)
    {
        super(context, FilePaintedSkin.baseName(file), parent);
        this.file = file;
    }

    @Override
    public final boolean equals(final Object other)
    {
        return (other instanceof FileTheme && this.file.equals(((FileTheme)other).file));
    }

    @Override
    public final String getKey()
    {
        // The absolute path is part of the key, so the same file reached by a different relative
        // path gets the same key.
        return "extended:file:" + file.getAbsolutePath();
    }

    @Override
    public final File getFile()
    {
        // Returns null once the file has been deleted, even though the object still exists.
        return (file.exists() ? file : null);
    }

    @Override
    public final boolean exists()
    {
        return file.exists() && super.exists();
    }

    @Override
    protected final InputStream openStream() throws FileNotFoundException
    {
        return new FileInputStream(file);
    }
}
