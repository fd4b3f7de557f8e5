package unnamed;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A set that keeps its values in insertion order and shows their places as {@link ListCursor}s,
 * so a walk needs no iterator and may remove the value at the cursor it stands on:
 * <pre>
 * for (ListCursor cursor = set.head(); (cursor = cursor.next()) != set.tail(); ) ...
 * </pre>
 */
public final class KeySet2 extends AbstractSet {
    private final ListCursor head = new ListCursor(null);
    private final ListCursor tail = new ListCursor(null);
    private final HashMap cursors = new HashMap();

    public KeySet2() {
        head.next = tail;
        tail.previous = head;
    }

    /**
     * The sentinel before the first value.
     */
    public final ListCursor head() {
        return head;
    }

    /**
     * The sentinel after the last value.
     */
    public final ListCursor tail() {
        return tail;
    }

    public final Object valueAt(final ListCursor cursor) {
        return cursor.value;
    }

    /**
     * Removes the value at the cursor. The cursor still leads to the one that followed it.
     */
    public final void removeAt(final ListCursor cursor) {
        cursors.remove(cursor.value);
        cursor.unlink();
    }

    /**
     * A value already present keeps its place, and false is returned.
     */
    @Override
    public final boolean add(final Object value) {
        if (cursors.containsKey(value)) {
            return false;
        }
        final ListCursor cursor = new ListCursor(value);
        cursor.linkBefore(tail);
        cursors.put(value, cursor);
        return true;
    }

    @Override
    public final boolean remove(final Object value) {
        final ListCursor cursor = (ListCursor) cursors.remove(value);
        if (cursor == null) {
            return false;
        }
        cursor.unlink();
        return true;
    }

    @Override
    public final boolean contains(final Object value) {
        return cursors.containsKey(value);
    }

    @Override
    public final void clear() {
        head.next = tail;
        tail.previous = head;
        cursors.clear();
    }

    @Override
    public final int size() {
        return cursors.size();
    }

    @Override
    public final boolean isEmpty() {
        return cursors.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            private ListCursor cursor = head;

            @Override
            public boolean hasNext() {
                return cursor.next != tail;
            }

            @Override
            public Object next() {
                if (cursor.next == tail) throw new NoSuchElementException();
                cursor = cursor.next;
                return cursor.value;
            }

            @Override
            public void remove() {
                removeAt(cursor);
            }
        };
    }
}
