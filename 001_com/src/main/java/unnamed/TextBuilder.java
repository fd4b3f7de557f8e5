package unnamed;

/**
 * A mutable CharSequence that a TextView can show directly, so formatting a label needs no new
 * String. Short-lived builders come from a shared pool through {@link #obtain()} and go back with
 * {@link #recycle}.
 */
public final class TextBuilder implements CharSequence, Appendable {
    private static final KeyList pool = new KeyList();

    /**
     * An empty builder from the pool, or a new one if the pool is empty.
     */
    public static TextBuilder obtain() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return (TextBuilder) pool.removeFirst();
            }
        }
        return new TextBuilder();
    }

    /**
     * Empties the builder and returns it to the pool; the caller must not use it afterwards.
     */
    public static void recycle(final TextBuilder builder) {
        builder.clear();
        synchronized (pool) {
            pool.add(builder);
        }
    }

    private final StringBuilder text;

    public TextBuilder() {
        text = new StringBuilder();
    }

    public TextBuilder(final int capacity) {
        text = new StringBuilder(capacity);
    }

    @Override
    public final TextBuilder append(final char c) {
        text.append(c);
        return this;
    }

    @Override
    public final TextBuilder append(final CharSequence s) {
        text.append(s);
        return this;
    }

    @Override
    public final TextBuilder append(final CharSequence s, final int start, final int end) {
        text.append(s, start, end);
        return this;
    }

    public final TextBuilder append(final String s) {
        text.append(s);
        return this;
    }

    /**
     * Appends the string form of the value, e.g. "23.4"; null appends "null".
     */
    public final TextBuilder append(final Object value) {
        text.append(value);
        return this;
    }

    public final TextBuilder append(final float value) {
        text.append(value);
        return this;
    }

    /**
     * Appends the value in decimal, e.g. "-20".
     */
    public final TextBuilder appendInt(final int value) {
        text.append(value);
        return this;
    }

    public final void setLength(final int length) {
        text.setLength(length);
    }

    public final void setCharAt(final int index, final char c) {
        text.setCharAt(index, c);
    }

    /**
     * Removes the characters from start to end, end excluded.
     */
    public final TextBuilder delete(final int start, final int end) {
        text.delete(start, end);
        return this;
    }

    public final TextBuilder clear() {
        text.setLength(0);
        return this;
    }

    @Override
    public final int length() {
        return text.length();
    }

    @Override
    public final char charAt(final int index) {
        return text.charAt(index);
    }

    @Override
    public final CharSequence subSequence(final int start, final int end) {
        return text.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return text.toString();
    }
}
