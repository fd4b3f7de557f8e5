package unnamed;

import java.io.IOException;

/**
 * A parsed JSON value: an object, a primitive or null. The getters suit only some kinds; the
 * others throw UnsupportedOperationException.
 */
public abstract class JsonValue {

    /**
     * Writes the value as JSON text.
     */
    protected abstract void writeTo(Appendable writer, JsonWriterOptions configuration) throws IOException;

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
