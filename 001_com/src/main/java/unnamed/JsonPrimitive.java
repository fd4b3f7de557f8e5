/*
 * Wraps one JSON scalar, a Boolean, a Number or a String, and serializes it, quoting and escaping
 * only strings. Numeric equality and hashing ignore the boxed type within a family: integral types
 * compare as long values and floating ones as double values. So Integer 5 equals Long 5 but not
 * Double 5.0.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Representation of JSON primitive values
 *
 */
public final class JsonPrimitive extends JsonValue {

    private static final Class[] NUMERIC_TYPES = new Class[] {
            int.class, long.class, short.class, float.class, double.class, byte.class,
            boolean.class, char.class, Integer.class, Long.class, Short.class, Float.class,
            Double.class, Byte.class, Boolean.class, Character.class
    };
    /**
     * Holds a Boolean, Number or String after setValue; a Character arrives here as a
     * one-character String.
     */
    private Object value;

    /**
     * Creates a primitive JSON value from a boolean value.
     * 
     * @param value the value
     */
    public JsonPrimitive(final Boolean value) {
        setValue(value);
    }

    /**
     * Creates a primitive JSON value from a primitive numeric value.
     * 
     * @param value the value
     */
    public JsonPrimitive(final Number value) {
        setValue(value);
    }

    /**
     * Creates a primitive JSON value from a string literal. The string must not be rendered
     * by the client with surrounding quotation marks, e.g. provide <code>Hello world!</code> instead
     * of <code>"Hello world!"</code>.
     * 
     * @param value the string literal
     */
    public JsonPrimitive(final String value) {
        setValue(value);
    }

    /**
     * Number and String are accepted directly. Any other class passes only if it is assignable to
     * an entry of NUMERIC_TYPES; otherwise Check.require throws IllegalArgumentException. A null
     * argument fails at value.getClass() with NullPointerException.
     */
    private void setValue(final Object value) {
        boolean checked = false;
        if (value instanceof Character) {
            // Characters are stored as strings so they serialize quoted, e.g. 'x' becomes "x".
            this.value = String.valueOf(((Character) value).charValue());
        } else {
            if (value instanceof Number) {
                checked = true;
            } else if (value instanceof String) {
                checked = true;
            } else {
                final Class clazz = value.getClass();
                boolean isNumeric = false;
                Class types[] = NUMERIC_TYPES;
                for (int index = 0, length = types.length; index < length; index++) {
                    final Class type = types[index];
                    if (!type.isAssignableFrom(clazz)) {
                        continue;
                    }

                    isNumeric = true;
                    break;
                }

                if (isNumeric) {
                    checked = true;
                }
            }

            Check.require(checked);
            this.value = value;
        }
    }

    /**
     * Returns the value as a string, without surrounding quotation marks.
     */
    @Override
    public final String getAsString() {
        if (value instanceof Number)
            return ((Number) value).toString();
        else return value instanceof Boolean ? ((Boolean) value).toString() : (String) value;
    }

    @Override
    public final int getAsInt() {
        // Numbers convert with intValue, so 3.9 gives 3 and a Long beyond int range keeps only its
        // low 32 bits. Strings go through Integer.parseInt, so "600" gives 600, while "abc" or a
        // Boolean throws NumberFormatException.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(getAsString());
    }

    @Override
    protected final void writeTo(final Appendable writer, final JsonWriterOptions configuration) throws IOException {
        if (value instanceof String) {
            writer.append('"');
            // Only strings go through the configured escape; numbers and booleans are written with
            // toString, e.g. 1.0E10 for a large Double.
            writer.append(configuration.escape(value.toString()));
            writer.append('"');
        } else {
            writer.append(value.toString());
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        if (value == null)
            return 31;
        if (isIntegral(this)) {
            long bits = ((Number) value).longValue();
            // Folds the 64-bit value into 32 bits, so Integer 5 and Long 5 both hash to 5,
            // matching equals.
            result = (int) (bits ^ bits >>> 32);
        } else if (isFloating(this)) {
            long bits = Double.doubleToLongBits(((Number) value).doubleValue());
            result = (int) (bits ^ bits >>> 32);
        } else {
            result = value.hashCode();
        }
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {
        boolean result = true;
        if (this == obj)
            return result;
        if (obj == null || getClass() != obj.getClass()) {
            result = false;
            return result;
        }
        final JsonPrimitive other = (JsonPrimitive) obj;
        if (value == null) {
            return other.value == null;
        } else if (isIntegral(this) && isIntegral(other)) {
            // BigInteger values are compared by longValue, which keeps only their low 64 bits.
            return ((Number) value).longValue() == ((Number) other.value).longValue();
        } else if (isFloating(this) && isFloating(other)) {
            // Float 0.5f equals Double 0.5 here, but Float 0.1f does not equal Double 0.1, because
            // widening keeps the float's rounding.
            return ((Number) value).doubleValue() == ((Number) other.value).doubleValue();
        } else {
            // Mixed integral and floating values fall through to Object equals, so Integer 1 and
            // Double 1.0 differ.
            return value.equals(other.value);
        }
    }

    private static boolean isIntegral(final JsonPrimitive primitive) {
        boolean result = false;
        if (primitive.value instanceof Number) {
            final Number number = (Number) primitive.value;
            // Number types outside these lists, such as AtomicInteger, count as neither integral
            // nor floating, so they use their own equals and hashCode.
            result = number instanceof BigInteger || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return result;
    }

    private static boolean isFloating(final JsonPrimitive primitive) {
        boolean result = false;
        if (primitive.value instanceof Number) {
            final Number number = (Number) primitive.value;
            result = number instanceof BigDecimal || number instanceof Double || number instanceof Float;
        }
        return result;
    }

    private static final BigInteger MAX_INT = BigInteger.valueOf(2147483647L);
    private static final BigInteger MAX_LONG = BigInteger.valueOf(Long.MAX_VALUE);
}
