package unnamed;

import java.io.IOException;
import java.io.Writer;

import org.xmlpull.v1.XmlSerializer;

import android.util.Xml;

/**
 * Makes {@link XmlStreamWriter}s over the platform's XML serializer.
 */
public final class XmlWriterFactory {

    public static XmlWriterFactory newInstance() {
        return new XmlWriterFactory();
    }

    /**
     * The document gets no XML declaration; it starts with its first element.
     */
    public final XmlStreamWriter createWriter(final Writer writer) {
        final XmlSerializer serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
        return new XmlStreamWriter(serializer);
    }
}
