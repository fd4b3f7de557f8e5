/*
 * One choice in an option set: a key used for lookup and storage, a label, and an extra object
 * that this code does not interpret. As a CharSequence, it reads as its label.
 */
package unnamed;

public final class EnumOption implements CharSequence {
  public final String key;
  public final String label;
  public final Object extra;
  
  public EnumOption(String key, String label, Object extra) {
    this.key = key;
    this.label = label;
    this.extra = extra;
  }
  
  // CharSequence
  @Override
  public final char charAt(int index) {
    return label.charAt(index);
  }

  @Override
  public final int length() {
    return label.length();
  }

  @Override
  public final CharSequence subSequence(int start, int end) {
    return label.subSequence(start, end);
  }
  
  @Override
  public final String toString() {
    return label;
  }
}
