/*
 * A fixed ARGB color value, which is written as eight uppercase hex digits in a basic element's
 * value attribute and read back from that element.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ColorLiteral extends ColorValue {
  private final int color;
  
  public ColorLiteral(int color) {
    this.color = color;
  }
  
  ColorLiteral(XmlPullParser parser) {
    int value = 0;
    try {
      // Parsing as long accepts colors with the top bit set. For example, FF336699 is 4281558681
      // as a long, and the int cast keeps the low 32 bits. A missing or malformed attribute leaves
      // the color at 0.
      value = (int) Long.parseLong(parser.getAttributeValue(null, "value"), 16);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    color = value;
  }

  @Override
  public final int getColor() {
    return color;
  }
  
  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "basic");
    xml.attribute("", "value", String.format("%08X", color));
    xml.endTag("", "basic");
  }

  @Override
  public final boolean equals(Object value) {
    return value instanceof ColorLiteral && color == ((ColorLiteral) value).color;
  }
}
