/*
 * Map from int to object that reuses one mutable key for lookups instead of creating a key per
 * call.
 */
package unnamed;

public final class IntKeyCache extends KeyMap {
    private IntKey key;
    
    public IntKeyCache() {
        key = new IntKey();
    }
    
    public final Object getInt(int n) {
        key.value = n;
        return get(key);
    }
    
    public final Object putInt(int n, Object value) {
        key.value = n;
        Object lastValue = put(key, value);
        // A fresh key is made after each put, so later getInt calls, which overwrite key.value,
        // never change the object just passed to put.
        key = new IntKey();
        return lastValue;
    }
}
