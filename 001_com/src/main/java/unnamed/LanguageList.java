package unnamed;

import java.io.StringWriter;

import com.mellaria.utilities.SourceFactory;

/**
 * Holds a list of language keys with additional methods to make it be converted to XML to be
 * able to request names from Microsoft Translator, and to read such a list back from XML.
 * 
 */
public final class LanguageList extends KeyList {

    /**
     * Replaces the current keys with the text of each string element inside the first element.
     * Other nested elements only adjust the depth count that ends reading.
     */
    public final LanguageList readFrom(final Object source) {
        final PullParser parser = SourceFactory.wrapInput(source);
        // Move to first tag, e.g. <ArrayOfstring>
        while (parser.getEventType() != 1)
            parser.next();
        int tagDepth = 1;
        clear();
        do {
            switch (parser.next()) {
            default:
                break;

            case 1: // '\001'
                if (parser.getName().matches("string"))
                    add(parser.getText().toString());
                else tagDepth++;
                break;

            case 2: // '\002'
                if (--tagDepth == 0)
                    return this;
                break;
            }
        } while (true);
    }

    private LanguageList writeXml(final XmlStreamWriter writer) {
        writer.writeStartElement("ArrayOfstring");
        writer.writeAttribute("xmlns", "http://schemas.microsoft.com/2003/10/Serialization/Arrays");
        writer.writeAttribute("xmlns:i", "http://www.w3.org/2001/XMLSchema-instance");
        // <string>de</string>
        for (ListEntry entry = head(), tail = tail(); (entry = entry.next()) != tail;) {
            final String key = (String) entry.getValue();
            writer.writeStartElement("string");
            writer.writeText(key);
            writer.writeEndElement();
        }

        writer.writeEndElement();
        return this;
    }

    /**
     * Produces the ArrayOfstring form that readFrom reads back.
     */
    public final String toXml() {
        final StringWriter stringWriter = new StringWriter();
        final XmlStreamWriter xmlWriter = XmlWriterFactory.newInstance().createWriter(stringWriter);
        writeXml(xmlWriter);
        xmlWriter.endDocument();
        return stringWriter.toString();
    }
}
