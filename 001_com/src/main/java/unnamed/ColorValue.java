/*
 * A color value that can be read as a single ARGB int.
 */
package unnamed;

public abstract class ColorValue extends AttributeValue {
  public abstract int getColor();
}
