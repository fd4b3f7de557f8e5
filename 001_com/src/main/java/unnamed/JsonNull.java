/*
 * A single shared JSON null value that serializes as the literal null.
 */
package unnamed;

import java.io.IOException;

public final class JsonNull extends JsonValue {

    private static final JsonNull INSTANCE = new JsonNull();

    @Override
    protected final void writeTo(final Appendable writer, final JsonWriterOptions configuration) throws IOException {
        writer.append("null");
    }

    @Override
    public final int hashCode() {
        return JsonNull.class.hashCode();
    }

    @Override
    public final boolean equals(final Object obj) {
        // Any JsonNull equals any other, and hashCode depends only on the class, which keeps the
        // two consistent.
        return obj instanceof JsonNull;
    }

    static JsonNull getInstance() {
        return INSTANCE;
    }
}
