/*
 * A fixed font source and size, either of which may be absent. An absent part reads as
 * FontAttribute's current default and is left out of the XML, so defaults are never copied into
 * the stored value.
 */
package unnamed;

import android.content.Context;

import com.mellaria.android.apps.keyboard.FontSource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class FontLiteral extends FontValue {
  private FontSource source;
  private Dimension size;
  
  public FontLiteral(FontSource source, Dimension size) {
    this.source = source;
    this.size = size;
  }

  FontLiteral(XmlPullParser parser) throws IOException, XmlPullParserException {
    String text;
    
    // Attributes belong to the current start tag, so the size is read before the loop moves the
    // parser.
    text = parser.getAttributeValue(null, "size");
    if (text != null) {
      size = Dimension.parse(text);
    }
    
    // Scans this element's direct children for a font element that FontSource parses. The scan
    // ends on this element's end tag, or at document end.
    int depth = parser.getDepth();
    while (true) {
      switch (parser.getEventType()) {
        case XmlPullParser.END_DOCUMENT:
          return;
  
        case XmlPullParser.START_TAG:
          if (parser.getDepth() == depth + 1) {
            final String name = parser.getName();
            if (name.equals("font")) {
              source = FontSource.parse(parser);
            }
          }
          break;
  
        case XmlPullParser.END_TAG:
          if (parser.getDepth() == depth) {
            return;
          }
          break;
      }
      parser.next();
    }
  }
  
  @Override
  public final FontSource getSource() {
    return source != null ? source : FontAttribute.defaultSource;
  }

  @Override
  public final Dimension getSize(Context context) {
    return size != null ? size : FontAttribute.defaultSize;
  }
  
  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "basic");
    // The size attribute goes out before the child font element, since attributes must follow the
    // start tag directly.
    if (size != null) {
      xml.attribute("", "size", size.format());
    }
    if (source != null) {
      source.writeXml(xml);
    }
    xml.endTag("", "basic");
  }

  @Override
  public final boolean equals(Object value) {
    // Nulls compare equal only to nulls. The size is compared with isSameAs rather than equals.
    return value instanceof FontLiteral
        && (source != null ? source.equals(((FontLiteral) value).source) : source == ((FontLiteral) value).source)
        && (size != null ? size.isSameAs(((FontLiteral) value).size) : size == ((FontLiteral) value).size);
  }
}
