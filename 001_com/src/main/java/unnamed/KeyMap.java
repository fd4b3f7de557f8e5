package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A map that keeps its entries in insertion order and shows them as linked {@link ListNode}s, so a
 * walk needs no iterator:
 * <pre>
 * for (ListNode node = map.first(); (node = node.next()) != map.end(); ) ...
 * </pre>
 * Putting an existing key replaces its value and keeps its place. Keys are compared with equals
 * unless {@link #withOptions} says otherwise.
 */
public class KeyMap extends AbstractMap {
    /**
     * Gets an empty map from the shared pool. Give it back with {@link #recycle}.
     */
    public static KeyMap create() {
        return (KeyMap) ObjectPool.getObject(KeyMap.class);
    }

    /**
     * Empties the map and returns it to the pool; the caller must not use it afterwards.
     */
    public static void recycle(final KeyMap map) {
        map.init();
        ObjectPool.recycleObject(KeyMap.class, map);
    }

    private final ListNode first = new ListNode(null, null);
    private final ListNode end = new ListNode(null, null);
    private Map nodes;
    private Set entries;

    public KeyMap() {
        init();
    }

    /**
     * Empties the map and goes back to comparing keys with equals.
     */
    public final KeyMap init() {
        first.next = end;
        end.previous = first;
        nodes = new HashMap();
        return this;
    }

    /**
     * IDENTITY matches keys by reference. Entries already present are kept.
     */
    public final KeyMap withOptions(final KeyOptions options) {
        if (options == KeyOptions.IDENTITY) {
            nodes = new IdentityHashMap(nodes);
        }
        return this;
    }

    /**
     * The sentinel before the first entry.
     */
    public final ListNode first() {
        return first;
    }

    /**
     * The sentinel after the last entry.
     */
    public final ListNode end() {
        return end;
    }

    @Override
    public Object get(final Object key) {
        final ListNode node = (ListNode) nodes.get(key);
        return node == null ? null : node.value;
    }

    @Override
    public boolean containsKey(final Object key) {
        return nodes.containsKey(key);
    }

    @Override
    public Object put(final Object key, final Object value) {
        final ListNode node = (ListNode) nodes.get(key);
        if (node != null) {
            return node.setValue(value);
        }
        final ListNode added = new ListNode(key, value);
        added.previous = end.previous;
        added.next = end;
        end.previous.next = added;
        end.previous = added;
        nodes.put(key, added);
        return null;
    }

    /**
     * Returns the value that was removed, or null.
     */
    @Override
    public Object remove(final Object key) {
        final ListNode node = (ListNode) nodes.remove(key);
        if (node == null) {
            return null;
        }
        unlink(node);
        return node.value;
    }

    private void unlink(final ListNode node) {
        node.previous.next = node.next;
        node.next.previous = node.previous;
    }

    @Override
    public void clear() {
        first.next = end;
        end.previous = first;
        nodes.clear();
    }

    @Override
    public int size() {
        return nodes.size();
    }

    @Override
    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    /**
     * The nodes themselves, in map order.
     */
    @Override
    public Set entrySet() {
        if (entries == null) {
            entries = new AbstractSet() {
                @Override
                public Iterator iterator() {
                    return new Iterator() {
                        private ListNode node = first;

                        @Override
                        public boolean hasNext() {
                            return node.next != end;
                        }

                        @Override
                        public Object next() {
                            if (node.next == end) throw new NoSuchElementException();
                            return node = node.next;
                        }

                        @Override
                        public void remove() {
                            nodes.remove(node.key);
                            unlink(node);
                        }
                    };
                }

                @Override
                public int size() {
                    return nodes.size();
                }
            };
        }
        return entries;
    }
}
