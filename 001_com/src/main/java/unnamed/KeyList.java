package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A linked list that shows its entries, so a walk needs no iterator:
 * <pre>
 * for (ListEntry entry = list.head(); (entry = entry.next()) != list.tail(); ) ...
 * </pre>
 * Adding and taking at the ends cost the same whatever the size; get(int) walks from the head.
 */
public class KeyList extends AbstractList {
    private final ListEntry head = new ListEntry(null);
    private final ListEntry tail = new ListEntry(null);
    private int size;

    public KeyList() {
        head.next = tail;
        tail.previous = head;
    }

    /**
     * A new list with the values of the given collection, in its order.
     */
    public KeyList(final Collection values) {
        this();
        addAll(values);
    }

    /**
     * The sentinel before the first value.
     */
    public final ListEntry head() {
        return head;
    }

    /**
     * The sentinel after the last value.
     */
    public final ListEntry tail() {
        return tail;
    }

    /**
     * Appends the value at the tail.
     */
    @Override
    public boolean add(final Object value) {
        final ListEntry entry = new ListEntry(value);
        entry.previous = tail.previous;
        entry.next = tail;
        tail.previous.next = entry;
        tail.previous = entry;
        size++;
        return true;
    }

    @Override
    public Object get(final int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException(String.valueOf(index));
        ListEntry entry = head.next;
        for (int c = 0; c < index; c++) {
            entry = entry.next;
        }
        return entry.value;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public void clear() {
        head.next = tail;
        tail.previous = head;
        size = 0;
    }

    /**
     * Throws NoSuchElementException on an empty list.
     */
    public final Object getFirst() {
        if (size == 0) throw new NoSuchElementException();
        return head.next.value;
    }

    /**
     * Throws NoSuchElementException on an empty list.
     */
    public final Object removeFirst() {
        if (size == 0) throw new NoSuchElementException();
        final ListEntry entry = head.next;
        unlink(entry);
        return entry.value;
    }

    /**
     * Like removeFirst, but an empty list gives null.
     */
    public final Object poll() {
        return size == 0 ? null : removeFirst();
    }

    private void unlink(final ListEntry entry) {
        entry.previous.next = entry.next;
        entry.next.previous = entry.previous;
        size--;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private ListEntry entry = head;

            @Override
            public boolean hasNext() {
                return entry.next != tail;
            }

            @Override
            public Object next() {
                if (entry.next == tail) throw new NoSuchElementException();
                entry = entry.next;
                return entry.value;
            }

            @Override
            public void remove() {
                unlink(entry);
            }
        };
    }
}
