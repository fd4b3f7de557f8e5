/*
 * Unchecked exception that carries the cause of a failed JSON parse, as thrown by JsonParser.
 */
package unnamed;

public final class JsonParseException extends RuntimeException {

    public JsonParseException(final String s, final Throwable cause) {
        super(s, cause);
    }

    public JsonParseException(final Throwable cause) {
        super(cause);
    }
}
