/*
 * A color that follows another color item and can scale its alpha, lightness and saturation. Each
 * factor is 1.0 by default, and only factors other than 1.0 are applied or written to XML. The
 * color is recomputed from the target item on every getColor call, so later changes to the target
 * show through.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class ColorReference extends ColorValue implements Referrer {
  private final ColorAttribute attribute;
  /**
   * Multiplicative factors, where 1.0 means no change.
   */
  private float alpha = 1.0f, lightness = 1.0f, saturation = 1.0f;
  
  @Override
  public final Object getTarget() {
    return attribute;
  }

  public ColorReference(ColorAttribute attribute) {
    this.attribute = attribute;
  }
  
  public final ColorAttribute getAttribute() {
    return attribute;
  }

  public final float getAlpha() {
    return alpha;
  }

  public final ColorReference setAlpha(float alpha) {
    this.alpha = alpha;
    return this;
  }

  public final float getLightness() {
    return lightness;
  }

  public final ColorReference setLightness(float lightness) {
    this.lightness = lightness;
    return this;
  }

  public final float getSaturation() {
    return saturation;
  }

  public final void setSaturation(float saturation) {
    this.saturation = saturation;
  }

  @Override
  public final int getColor() {
    int color = attribute.getColor();
    // When all three factors are 1.0, the target's color is returned untouched and no color-model
    // conversion runs.
    if (alpha != 1.0f || lightness != 1.0f || saturation != 1.0f) {
      HslAlphaColorModel model = (HslAlphaColorModel) HslAlphaColorModel.getInstance();
      float[] hsla = model.fromColor(color);
      if (alpha != 1.0f) {
        // The three factors scale the fourth, third and second entries of the array from
        // fromColor. For example, alpha 0.5 halves the fourth entry before toColor rebuilds the
        // int.
        hsla[3] *= alpha;
      }
      if (lightness != 1.0f) {
        hsla[2] *= lightness;
      }
      if (saturation != 1.0f) {
        hsla[1] *= saturation;
      }
      color = model.toColor(hsla);
    }
    return color;
  }

  @Override
  public final void writeXml(XmlSerializer xml) throws IOException {
    xml.startTag("", "reference");
    // The target is written by its style's name and its own name, not by object identity.
    xml.attribute("", "style", attribute.getStyle().getName());
    xml.attribute("", "color", attribute.getName());
    if (saturation != 1.0f) {
      xml.attribute("", "saturationAdjustment", String.valueOf(saturation));
    }
    if (lightness != 1.0f) {
      xml.attribute("", "lightnessAdjustment", String.valueOf(lightness));
    }
    if (alpha != 1.0f) {
      xml.attribute("", "alphaAdjustment", String.valueOf(alpha));
    }
    xml.endTag("", "reference");
  }

  @Override
  public boolean equals(Object value) {
    // The target must be the same object, and the factors must compare exactly as floats.
    return value instanceof ColorReference
        && attribute == ((ColorReference) value).attribute
        && alpha == ((ColorReference) value).alpha
        && lightness == ((ColorReference) value).lightness
        && saturation == ((ColorReference) value).saturation;
  }
}
