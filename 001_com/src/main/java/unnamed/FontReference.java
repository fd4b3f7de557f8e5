/*
 * A font value that follows another font item, with an optional source override and an optional
 * size added to the target's size. Both overrides are optional. Without them, the target's source
 * and size are used as they are at call time.
 */
package unnamed;

import android.content.Context;

import com.mellaria.android.apps.keyboard.FontSource;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class FontReference extends FontValue implements Referrer {
  private FontAttribute attribute;
  /**
   * Null means inherit the target's source.
   */
  private FontSource source;
  /**
   * Null means use the target's size unchanged.
   */
  private Dimension sizeAdjustment;
  
  @Override
  public final Object getTarget() {
    return attribute;
  }
  
  public FontReference(FontAttribute attribute) {
    this.attribute = attribute;
  }

  public final FontAttribute getAttribute() {
    return attribute;
  }
  
  public final FontSource getOwnSource() {
    return source;
  }
  
  public final Dimension getSizeAdjustment() {
    return sizeAdjustment;
  }
  
  public final void setSizeAdjustment(Dimension adjustment) {
    this.sizeAdjustment = adjustment;
  }

  @Override
  public final FontSource getSource() {
    return source != null ? source : attribute.getSource();
  }

  public final void setSource(FontSource source) {
    this.source = source;
  }

  @Override
  public final Dimension getSize(Context context) {
    // Both sizes are converted to pixels and summed into a new Dimension. For example, a base of
    // 27 px plus an adjustment of 3 px gives 30 px. A negative adjustment shrinks the size.
    return sizeAdjustment != null
        ? new Dimension(attribute.getSize(context).toPixels(context) + sizeAdjustment.toPixels(context))
        : attribute.getSize(context);
  }

  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "reference");
    xml.attribute("", "style", attribute.getStyle().getName());
    xml.attribute("", "font", attribute.getName());
    // Only overrides are written, and inherited values are omitted. The attribute goes before the
    // child element, as the serializer requires.
    if (sizeAdjustment != null) {
      xml.attribute("", "sizeAdjustment", sizeAdjustment.format());
    }
    if (source != null) {
      source.writeXml(xml);
    }
    xml.endTag("", "reference");
  }

  @Override
  public boolean equals(Object value) {
    // The target must be the same object. Source and adjustment are compared null-safely, with the
    // adjustment compared through isSameAs.
    return value instanceof FontReference
        && attribute == ((FontReference) value).attribute
        && (source != null ? source.equals(((FontReference) value).source) : source == ((FontReference) value).source)
        && (sizeAdjustment != null ? sizeAdjustment.isSameAs(((FontReference) value).sizeAdjustment) : sizeAdjustment == ((FontReference) value).sizeAdjustment);
  }
}
