/*
 * Parses a whole JSON document from a Reader through JsonStreamParser and returns its root value.
 * Every failure it catches is reported as an unchecked JsonParseException.
 */
package unnamed;

import java.io.EOFException;
import java.io.Reader;

public final class JsonParser {

    public static JsonValue parse(final Reader source) {
        try {
            final JsonStreamParser streamParser = new JsonStreamParser(source);
            final JsonValue root = streamParser.parse();
            return root;
        } catch (final JsonSyntaxException cause) {
            // The message embeds source.toString(), not the text that was read.
            throw new JsonParseException("Failed parsing JSON source: " + source + " to Json",
                                         cause);
        } catch (final ParseException cause) {
            throw new JsonParseException("Failed parsing JSON source: " + source + " to Json",
                                         cause);
        } catch (final StackOverflowError cause) {
            // Stack overflow and out-of-memory errors are converted as well, so they reach callers
            // as the same exception type as syntax errors.
            throw new JsonParseException("Failed parsing JSON source: " + source + " to Json",
                                         cause);
        } catch (final OutOfMemoryError cause) {
            throw new JsonParseException("Failed parsing JSON source: " + source + " to Json",
                                         cause);
        } catch (final JsonParseException e) {
            // An empty source yields a JSON null
            if (e.getCause() instanceof EOFException) {
                return JsonNull.getInstance();
            }
            throw e;
        }
    }
}
