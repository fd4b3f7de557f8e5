package unnamed;

import java.util.Map;

/**
 * One entry of a {@link KeyMap}, linked in insertion order between the map's two sentinel nodes.
 * The sentinels hold no key and no value.
 */
public final class ListNode implements Map.Entry {
    final Object key;
    Object value;
    ListNode previous;
    ListNode next;

    ListNode(final Object key, final Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The following node; after the last entry this is the map's end() sentinel.
     */
    public final ListNode next() {
        return next;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object setValue(final Object value) {
        final Object lastValue = this.value;
        this.value = value;
        return lastValue;
    }
}
