/*
 * Map from long to object that reuses one mutable key for lookups and makes a fresh key after each
 * put.
 */
package unnamed;

public final class LongKeyCache extends KeyMap {
    private LongKey key;
    
    public LongKeyCache() {
        key = new LongKey();
    }
    
    public final Object getLong(long n) {
        key.value = n;
        return get(key);
    }
    
    public final Object putLong(long n, Object value) {
        key.value = n;
        Object lastValue = put(key, value);
        key = new LongKey();
        return lastValue;
    }
}
