package unnamed;

/**
 * A character that starts no JSON token, e.g. a stray letter or an unfinished string.
 */
public final class JsonSyntaxException extends RuntimeException {

    public JsonSyntaxException(final String message) {
        super(message);
    }
}
