/*
 * A color reference read from XML, which keeps the target's style and color names instead of the
 * target object. It is built with a null target, so the names must be resolved to a real item
 * before getColor or writeXml can use it.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class ParsedColorReference extends ColorReference {
  private final String styleName;
  private final String colorName;
  
  ParsedColorReference(XmlPullParser parser) {
    super(null);
    
    styleName = parser.getAttributeValue(null, "style");
    colorName = parser.getAttributeValue(null, "color");

    String text;
    // Absent adjustments keep their default of 1.0. A malformed number throws
    // NumberFormatException.
    text = parser.getAttributeValue(null, "saturationAdjustment");
    if (text != null) {
      setSaturation(Float.parseFloat(text));
    }
    
    text = parser.getAttributeValue(null, "lightnessAdjustment");
    if (text != null) {
      setLightness(Float.parseFloat(text));
    }
    
    text = parser.getAttributeValue(null, "alphaAdjustment");
    if (text != null) {
      setAlpha(Float.parseFloat(text));
    }
  }
  
  public final String getStyleName() {
    return styleName;
  }
  
  public final String getColorName() {
    return colorName;
  }
}
