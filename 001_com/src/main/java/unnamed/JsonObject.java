package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Represents a JSON object. This object stores the name and value pairs for all members.
 *
 */
public final class JsonObject extends JsonValue {

    /**
     * LinkedHashMap keeps insertion order, so writeTo emits members in put order; putting an
     * existing name replaces its value but keeps its original position.
     */
    private final Map members = new LinkedHashMap();

    /**
     * Adds a member, e.g. a name/value pair, to the payload.
     * 
     * @param name the member's name
     * @param value the member's value
     */
    public final void put(final String name, final JsonValue value) {
        // Null, empty or whitespace-only names throw IllegalArgumentException. A null value is
        // stored as the JsonNull singleton.
        Check.require(name != null && !"".equals(name.trim()));
        final JsonValue jsonValue = value == null ? JsonNull.getInstance() : value;
        members.put(name, jsonValue);
    }

    /**
     * Returns the value associated with specified member.
     * 
     * @param name name of the member to look up value for
     * @return the value or <code>null</code> if member was not found, or <code>JsonNull.getInstance()</code> if
     * member had a null value.
     */
    public final JsonValue get(final String name) {
        JsonValue value = null;
        if (members.containsKey(name)) {
            // The value may be null but the containsKey test guarantees here that it wasn't omitted from the JSON source
            value = (JsonValue) members.get(name);
            if (value == null) {
                value = JsonNull.getInstance();
            }
        }
        return value;
    }

    @Override
    protected final void writeTo(final Appendable writer, final JsonWriterOptions configuration) throws IOException {
        // Members are comma-separated with no whitespace, e.g. {"a":1,"b":null}.
        writer.append('{');
        boolean first = true;
        for (final Map.Entry entry : (Set<Map.Entry>) members.entrySet()) {
            if (first)
                first = false;
            else
                writer.append(',');
            writer.append('"');
            writer.append((CharSequence) entry.getKey());
            writer.append("\":");
            ((JsonValue) entry.getValue()).writeTo(writer, configuration);
        }

        writer.append('}');
    }
}
