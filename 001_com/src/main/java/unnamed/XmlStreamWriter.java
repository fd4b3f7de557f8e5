package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes XML element by element over the platform's serializer. Write errors surface as
 * IllegalStateException.
 */
public final class XmlStreamWriter {
    private final XmlSerializer serializer;
    /**
     * Names of the open elements, innermost last, so writeEndElement needs no name.
     */
    private final ArrayList openElements = new ArrayList();

    XmlStreamWriter(final XmlSerializer serializer) {
        this.serializer = serializer;
    }

    public final void writeStartElement(final String name) {
        try {
            serializer.startTag(null, name);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
        openElements.add(name);
    }

    /**
     * Adds an attribute to the element just started. The name is written as given, e.g. "xmlns".
     */
    public final void writeAttribute(final String name, final String value) {
        try {
            serializer.attribute(null, name, value);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes escaped text inside the open element.
     */
    public final void writeText(final String text) {
        try {
            serializer.text(text);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void writeEndElement() {
        try {
            serializer.endTag(null, (String) openElements.remove(openElements.size() - 1));
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the elements still open and flushes the output.
     */
    public final void endDocument() {
        try {
            serializer.endDocument();
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
