/*
 * Holds an item whose value is one option from a fixed set of options. The value is either a
 * literal option or a reference to another enum item. The subclass supplies the option set, which
 * is used to resolve keys and pick the default. readXml and writeXml move the value to and from an
 * enum element, using the same child-element layout as the other attribute kinds.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class EnumAttribute extends ResourceItem {
  
  @Override
  protected final Referrer createReference(ResourceItem item) {
    EnumAttribute attribute = (EnumAttribute) item;
    return new EnumReference(attribute);
  }

  public EnumAttribute(Style style) {
    super(style);
  }
  
  public abstract EnumOptions getOptions();

  public final EnumOption getOption() {
    // getValue is inherited, and it is expected to be null or an EnumValue.
    EnumValue enumValue = (EnumValue) getValue();
    EnumOption option = enumValue != null ? enumValue.getOption() : null;
    
    // Both a missing value and a value whose option is null fall back to the option set's default.
    return option != null ? option : getOptions().getDefaultOption();
  }
  
  public final void setValue(String key) {
    // An unknown key resolves to the default option, so this never stores a null option.
    EnumOption option = getOptions().findOption(key);
    setValue(new EnumLiteral(option));
  }

  @Override
  public final boolean isSameKind(ResourceItem item) {
    // Two enum items match only when they share the very same options object, not merely equal
    // options.
    return item instanceof EnumAttribute
        && getOptions() == ((EnumAttribute) item).getOptions();
  }

  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "enum");
    xml.attribute("", "name", getName());
    if (value != null) {
      ((EnumValue) value).writeXml(xml);
    }
    xml.endTag("", "enum");
  }

  /**
   * Called with the parser on this item's start tag. It stops at the matching end tag or at
   * document end. Only direct children named basic or reference set the value, and the later one
   * wins.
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
              value = new EnumLiteral(this, parser);
            } else if (name.equals("reference")) {
              value = new ParsedEnumReference(parser);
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
