package unnamed;

/**
 * An immutable int that compares and hashes by value. The values 0 to 255 (the alpha range) are
 * shared instances, so a fade step allocates nothing.
 */
public final class FadeAlpha {
    private static final FadeAlpha[] cache = new FadeAlpha[256];

    static {
        for (int c = 0; c < cache.length; c++) {
            cache[c] = new FadeAlpha(c);
        }
    }

    public static FadeAlpha of(final int value) {
        return value >= 0 && value < cache.length ? cache[value] : new FadeAlpha(value);
    }

    private final int value;

    private FadeAlpha(final int value) {
        this.value = value;
    }

    public final int intValue() {
        return value;
    }

    @Override
    public final boolean equals(final Object object) {
        return object instanceof FadeAlpha && ((FadeAlpha) object).value == value;
    }

    @Override
    public final int hashCode() {
        return value;
    }
}
