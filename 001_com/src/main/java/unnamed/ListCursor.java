package unnamed;

/**
 * A place in a {@link KeySet2} or an {@link ArrayBase}, linked between the collection's two
 * sentinel cursors. The collection reads the value at a cursor.
 */
public final class ListCursor {
    Object value;
    ListCursor previous;
    ListCursor next;

    ListCursor(final Object value) {
        this.value = value;
    }

    /**
     * The following cursor; after the last value this is the collection's tail() sentinel.
     */
    public final ListCursor next() {
        return next;
    }

    /**
     * The preceding cursor; before the first value this is the collection's head() sentinel.
     */
    public final ListCursor previous() {
        return previous;
    }

    /**
     * Links this cursor in before the given one.
     */
    final void linkBefore(final ListCursor cursor) {
        previous = cursor.previous;
        next = cursor;
        cursor.previous.next = this;
        cursor.previous = this;
    }

    final void unlink() {
        previous.next = next;
        next.previous = previous;
    }
}
