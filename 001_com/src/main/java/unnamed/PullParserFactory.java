/*
 * Wraps the platform pull parser for either a byte stream or a character reader; the shared
 * instance holds no state, since every call builds its own parser.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

/**
 * Makes {@link PullParser}s over the platform's XML pull parser, without namespace processing.
 */
public final class PullParserFactory {
    private static final PullParserFactory instance = new PullParserFactory();

    public static PullParserFactory getInstance() {
        return instance;
    }

    /**
     * The encoding is taken from the document.
     */
    public final PullParser createParser(final InputStream input) {
        final XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(input, null);
        } catch (final XmlPullParserException e) {
            // Input errors become IllegalStateException, as in PullParser, so callers catch no
            // checked exception.
            throw new IllegalStateException(e);
        }
        return new PullParser(parser);
    }

    public final PullParser createParser(final Reader reader) {
        final XmlPullParser parser = Xml.newPullParser();
        try {
            // A reader already carries decoded characters, so no encoding is given.
            parser.setInput(reader);
        } catch (final XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
        return new PullParser(parser);
    }
}
