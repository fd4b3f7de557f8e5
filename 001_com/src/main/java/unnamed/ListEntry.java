package unnamed;

/**
 * One entry of a {@link KeyList}, linked between the list's two sentinel entries. The sentinels
 * hold no value.
 */
public final class ListEntry {
    Object value;
    ListEntry previous;
    ListEntry next;

    ListEntry(final Object value) {
        this.value = value;
    }

    /**
     * The following entry; after the last value this is the list's tail() sentinel.
     */
    public final ListEntry next() {
        return next;
    }

    public final Object getValue() {
        return value;
    }
}
