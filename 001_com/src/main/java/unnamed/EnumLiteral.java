/*
 * An enum value fixed to one option, which is stored by its key in a basic element.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class EnumLiteral extends EnumValue {
  private final EnumOption option;
  
  public EnumLiteral(EnumOption option) {
    this.option = option;
  }
  
  /**
   * Resolves the key through the owning item's options. A missing or unknown key yields that set's
   * default option.
   */
  EnumLiteral(EnumAttribute attribute, XmlPullParser parser) {
    String key;
    key = parser.getAttributeValue(null, "value");
    
    option = attribute.getOptions().findOption(key);
  }

  @Override
  public final EnumOption getOption() {
    return option;
  }

  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "basic");
    // This writes the resolved option's key. An unknown key that was read therefore comes back out
    // as the default's key.
    xml.attribute("", "value", option.key);
    xml.endTag("", "basic");
  }

  @Override
  public final boolean equals(Object value) {
    // Options are compared by identity, which holds because lookups return the shared instances.
    return value instanceof EnumLiteral && option == ((EnumLiteral) value).option;
  }
}
