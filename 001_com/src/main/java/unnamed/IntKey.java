/*
 * Mutable key that wraps one int and compares by that value, so a single instance can be refilled
 * for each lookup.
 */
package unnamed;

final class IntKey {
    int value;
    
    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (object instanceof IntKey) {
            IntKey that = (IntKey) object;
            result = (this.value == that.value);
        }
        else {
            result = false;
        }
        return result;
    }
    
    @Override
    public final int hashCode() {
        // The hash is the value itself, so key 42 hashes to 42.
        return value;
    }
}
