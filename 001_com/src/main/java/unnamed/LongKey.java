/*
 * Mutable key that wraps one long and compares by that value, so one instance can be refilled for
 * lookups.
 */
package unnamed;

final class LongKey {
    long value;
    
    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (object instanceof LongKey) {
            LongKey that = (LongKey) object;
            result = (this.value == that.value);
        }
        else {
            result = false;
        }
        return result;
    }
    
    @Override
    public final int hashCode() {
        // The cast keeps the low 32 bits, so 0 and 1L << 32 share a hash while equals still tells
        // them apart.
        return (int) value;
    }
}
