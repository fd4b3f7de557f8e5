/*
 * Holds a color item of a style, whose value is either a fixed color or a reference to another
 * color item, and moves that value to and from XML. readXml fills the value from a basic or
 * reference child element, and writeXml writes the same shape back under a color element. getColor
 * reads whichever value is set and falls back to black.
 */
package unnamed;

import android.graphics.Color;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class ColorAttribute extends ResourceItem {
  
  @Override
  protected final Referrer createReference(ResourceItem item) {
    // The cast throws ClassCastException when the item is not a ColorAttribute.
    ColorAttribute attribute = (ColorAttribute) item;
    return new ColorReference(attribute);
  }

  public ColorAttribute(Style style) {
    super(style);
  }

  public final int getColor() {
    // An item with no value reads as opaque black.
    return value != null ? ((ColorValue) value).getColor() : Color.BLACK;
  }
  
  public final void setColor(int color) {
    value = new ColorLiteral(color);
  }

  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "color");
    xml.attribute("", "name", getName());
    if (value != null) {
      ((ColorValue) value).writeXml(xml);
    }
    xml.endTag("", "color");
  }

  @Override
  public final boolean isSameKind(ResourceItem item) {
    return item instanceof ColorAttribute;
  }

  /**
   * The parser must sit on this item's own start tag. The method returns at the matching end tag,
   * leaving the parser on it, or at document end.
   */
  final void readXml(XmlPullParser parser) throws IOException, XmlPullParserException {
    int depth = parser.getDepth();
    while (true) {
      switch (parser.getEventType()) {
        case XmlPullParser.END_DOCUMENT:
          return;
  
        case XmlPullParser.START_TAG:
          // Only direct children count. Unknown child names are skipped, and if both basic and
          // reference appear, the later one wins.
          if (parser.getDepth() == depth + 1) {
            final String name = parser.getName();
            if (name.equals("basic")) {
              value = new ColorLiteral(parser);
            } else if (name.equals("reference")) {
              value = new ParsedColorReference(parser);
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
