/*
 * Holds a font item of a style, whose value is either a literal font source and size or a
 * reference to another font item. The getters fall back to the shared static defaults when no
 * value is set. readXml and writeXml move the value to and from a font element, with the same
 * child layout as the other attribute kinds.
 */
package unnamed;

import android.content.Context;

import com.mellaria.android.apps.keyboard.FontSource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class FontAttribute extends ResourceItem {
  /**
   * Shared mutable defaults. Changing them affects every font item without a value, and every
   * literal missing a source or size.
   */
  public static FontSource defaultSource = FontSource.SANS;
  public static Dimension defaultSize = new Dimension(18.0f, 1);
  
  @Override
  protected final Referrer createReference(ResourceItem item) {
    FontAttribute attribute = (FontAttribute) item;
    return new FontReference(attribute);
  }

  public FontAttribute(Style style) {
    super(style);
  }

  public final FontSource getSource() {
    return value != null ? ((FontValue) value).getSource() : defaultSource;
  }

  public final void setFont(FontSource source, Dimension size) {
    setValue(new FontLiteral(source, size));
  }

  public final Dimension getSize(Context context) {
    // The size may depend on the Context because a reference resolves pixel sizes through it.
    return value != null ? ((FontValue) value).getSize(context) : defaultSize;
  }
  
  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "font");
    xml.attribute("", "name", getName());
    if (value != null) {
      ((FontValue) value).writeXml(xml);
    }
    xml.endTag("", "font");
  }

  @Override
  public final boolean isSameKind(ResourceItem item) {
    return item instanceof FontAttribute;
  }

  /**
   * Expects the parser on this item's start tag, and returns at its end tag or at document end.
   * Only direct basic or reference children are read, and the later one wins. Both child readers
   * consume their own element before control returns here.
   */
  final void readXml(XmlPullParser parser) throws IOException, XmlPullParserException {
    int depth = parser.getDepth();
    while (true) {
      switch (parser.getEventType()) {
        case XmlPullParser.END_DOCUMENT:
          return;
  
        case XmlPullParser.START_TAG:
          if (parser.getDepth() == depth + 1) {
            final String name = parser.getName();
            if (name.equals("basic")) {
              value = new FontLiteral(parser);
            } else if (name.equals("reference")) {
              value = new ParsedFontReference(parser);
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
}
