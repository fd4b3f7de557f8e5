/*
 * An enum value that follows another enum item's current option. It is written as the target's
 * style name and item name.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class EnumReference extends EnumValue implements Referrer {
  private final EnumAttribute attribute;
  
  @Override
  public final Object getTarget() {
    return attribute;
  }

  public EnumReference(EnumAttribute attribute) {
    this.attribute = attribute;
  }
  
  public final EnumAttribute getAttribute() {
    return attribute;
  }

  @Override
  public final EnumOption getOption() {
    // Read live from the target, so it reflects the target's default when the target has no value.
    return attribute.getOption();
  }

  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "reference");
    xml.attribute("", "style", attribute.getStyle().getName());
    xml.attribute("", "enum", attribute.getName());
    xml.endTag("", "reference");
  }

  @Override
  public boolean equals(Object value) {
    return value instanceof EnumReference
        && attribute == ((EnumReference) value).attribute;
  }
}
