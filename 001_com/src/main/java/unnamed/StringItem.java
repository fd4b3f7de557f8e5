/*
 * Wraps a String as a CharSequence and delegates every method to it. SeparatedListAdapter treats
 * any StringItem as a disabled separator header rather than a row.
 */
package unnamed;

public final class StringItem implements CharSequence {
    public final String text;

    public StringItem(String text) {
        this.text = text;
    }

    @Override
    public final char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public final int length() {
        return text.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return text.toString();
    }
}
