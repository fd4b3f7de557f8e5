/*
 * An enum reference read from XML, which holds the target's style name and item name. It is built
 * with a null target, so they must be resolved before the option can be read.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class ParsedEnumReference extends EnumReference {
  private final String styleName;
  private final String optionName;
  
  ParsedEnumReference(XmlPullParser parser) {
    super(null);
    
    styleName = parser.getAttributeValue(null, "style");
    optionName = parser.getAttributeValue(null, "enum");
  }
  
  public final String getStyleName() {
    return styleName;
  }
  
  public final String getOptionName() {
    return optionName;
  }
}
