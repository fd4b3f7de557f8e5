package unnamed;

import java.io.IOException;
import java.util.NoSuchElementException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads XML one event at a time, numbering the events as the streaming XML API does:
 * {@link #START_ELEMENT} 1, {@link #END_ELEMENT} 2, {@link #CHARACTERS} 4, {@link #START_DOCUMENT}
 * 7, {@link #END_DOCUMENT} 8. Read and syntax errors surface as IllegalStateException.
 */
public final class PullParser {
    public static final int START_ELEMENT = 1;
    public static final int END_ELEMENT = 2;
    public static final int CHARACTERS = 4;
    public static final int START_DOCUMENT = 7;
    public static final int END_DOCUMENT = 8;

    private final XmlPullParser parser;

    PullParser(final XmlPullParser parser) {
        this.parser = parser;
    }

    public final int getEventType() {
        try {
            return toEvent(parser.getEventType());
        } catch (final XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Moves to the next event and returns its number. There is none after the end of the document:
     * a loop still looking for an element there ends in NoSuchElementException.
     */
    public final int next() {
        try {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
                throw new NoSuchElementException("End of document");
            return toEvent(parser.next());
        } catch (final XmlPullParserException e) {
            throw new IllegalStateException(e);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The element's name at a start or end element.
     */
    public final String getName() {
        return parser.getName();
    }

    /**
     * At a start element, the element's text; the parser then stands on its end element, so the
     * next call to next() moves past it. Elsewhere, the text of the current event.
     */
    public final CharSequence getText() {
        try {
            if (parser.getEventType() == XmlPullParser.START_TAG)
                return parser.nextText();
            return parser.getText();
        } catch (final XmlPullParserException e) {
            throw new IllegalStateException(e);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int toEvent(final int type) {
        switch (type) {
        case XmlPullParser.START_TAG:
            return START_ELEMENT;
        case XmlPullParser.END_TAG:
            return END_ELEMENT;
        case XmlPullParser.START_DOCUMENT:
            return START_DOCUMENT;
        case XmlPullParser.END_DOCUMENT:
            return END_DOCUMENT;
        default:
            return CHARACTERS;
        }
    }
}
