/*
 * An enum value that resolves to one option.
 */
package unnamed;

public abstract class EnumValue extends AttributeValue {
  public abstract EnumOption getOption();
}
