package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/**
 * A growable list with indexed access that also shows its places as {@link ListCursor}s in list
 * order, so a walk needs no iterator:
 * <pre>
 * for (ListCursor cursor = list.head(); (cursor = cursor.next()) != list.tail(); ) ...
 * </pre>
 */
public class ArrayBase extends AbstractList implements RandomAccess {
    private final ListCursor head = new ListCursor(null);
    private final ListCursor tail = new ListCursor(null);
    /**
     * The cursors in list order, so get(int) is direct.
     */
    private final ArrayList cursors;

    public ArrayBase() {
        this(10);
    }

    public ArrayBase(final int capacity) {
        cursors = new ArrayList(capacity);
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

    @Override
    public Object get(final int index) {
        return ((ListCursor) cursors.get(index)).value;
    }

    @Override
    public int size() {
        return cursors.size();
    }

    @Override
    public void add(final int index, final Object value) {
        final ListCursor cursor = new ListCursor(value);
        cursor.linkBefore(index == cursors.size() ? tail : (ListCursor) cursors.get(index));
        cursors.add(index, cursor);
    }

    @Override
    public Object remove(final int index) {
        final ListCursor cursor = (ListCursor) cursors.remove(index);
        cursor.unlink();
        return cursor.value;
    }

    @Override
    public void clear() {
        cursors.clear();
        head.next = tail;
        tail.previous = head;
    }
}
