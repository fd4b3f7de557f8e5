/*
 * A font reference read from XML, which holds the target's style name and font name and starts
 * with a null target. It reads an optional size adjustment and an optional child font element as
 * the source override. Missing parts stay null and so inherit from the target once it is resolved.
 */
package unnamed;

import com.mellaria.android.apps.keyboard.FontSource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ParsedFontReference extends FontReference {
  private final String styleName;
  private final String fontName;
  
  ParsedFontReference(XmlPullParser parser) throws IOException, XmlPullParserException {
    super(null);
    
    // Attributes are read before the loop below moves the parser off this start tag.
    styleName = parser.getAttributeValue(null, "style");
    fontName = parser.getAttributeValue(null, "font");
    
    String text;
    text = parser.getAttributeValue(null, "sizeAdjustment");
    if (text != null) {
      setSizeAdjustment(Dimension.parse(text));
    }
    
    // Scans direct children for a font element and stops at this element's end tag, or at document
    // end.
    int depth = parser.getDepth();
    while (true) {
      switch (parser.getEventType()) {
        case XmlPullParser.END_DOCUMENT:
          return;

        case XmlPullParser.START_TAG:
          if (parser.getDepth() == depth + 1) {
            final String name = parser.getName();
            if (name.equals("font")) {
              setSource(FontSource.parse(parser));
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
  
  public final String getStyleName() {
    return styleName;
  }
  
  public final String getFontName() {
    return fontName;
  }
}
