package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Reads one JSON value (an object, string, number, true, false or null) from a character stream.
 * Tokens are read one ahead and chained through Token.next, so a ParseException can name the token
 * found and the ones expected. Arrays have no JsonValue kind here and are reported as syntax
 * errors.
 */
public final class JsonStreamParser {
    private static final int EOF = 0;
    private static final int LBRACE = 1;
    private static final int RBRACE = 2;
    private static final int COMMA = 3;
    private static final int COLON = 4;
    private static final int STRING = 5;
    private static final int NUMBER = 6;
    private static final int TRUE = 7;
    private static final int FALSE = 8;
    private static final int NULL = 9;

    /**
     * Token kinds as ParseException prints them.
     */
    private static final String[] tokenImage = {
            "<EOF>", "\"{\"", "\"}\"", "\",\"", "\":\"", "<STRING>", "<NUMBER>", "\"true\"",
            "\"false\"", "\"null\""
    };

    private static final int[][] valueStarts = {
            { LBRACE }, { STRING }, { NUMBER }, { TRUE }, { FALSE }, { NULL }
    };

    private final CharStream input;
    /**
     * The last token consumed; its next is the lookahead once peek() has read it.
     */
    private Token token = new Token();

    public JsonStreamParser(final Reader reader) {
        input = new CharStream(reader, (byte) 0);
    }

    /**
     * An empty source throws JsonParseException with an EOFException as cause. Anything after the
     * value other than white space is a ParseException.
     */
    public JsonValue parse() throws ParseException {
        if (peek().kind == EOF) {
            throw new JsonParseException(new EOFException());
        }
        final JsonValue value = value();
        consume(EOF);
        return value;
    }

    private JsonValue value() throws ParseException {
        switch (peek().kind) {
        case LBRACE:
            return object();
        case STRING:
            return new JsonPrimitive(unquote(consume(STRING).image));
        case NUMBER:
            final String number = consume(NUMBER).image;
            // Integers stay exact whatever their size; fractions and exponents become decimals.
            if (number.indexOf('.') >= 0 || number.indexOf('e') >= 0 || number.indexOf('E') >= 0)
                return new JsonPrimitive(new BigDecimal(number));
            return new JsonPrimitive(new BigInteger(number));
        case TRUE:
            consume(TRUE);
            return new JsonPrimitive(Boolean.TRUE);
        case FALSE:
            consume(FALSE);
            return new JsonPrimitive(Boolean.FALSE);
        case NULL:
            consume(NULL);
            return JsonNull.getInstance();
        default:
            throw new ParseException(token, valueStarts, tokenImage);
        }
    }

    private JsonObject object() throws ParseException {
        consume(LBRACE);
        final JsonObject object = new JsonObject();
        if (peek().kind != RBRACE) {
            for (;;) {
                final String name = unquote(consume(STRING).image);
                consume(COLON);
                object.put(name, value());
                if (peek().kind != COMMA)
                    break;
                consume(COMMA);
            }
        }
        consume(RBRACE);
        return object;
    }

    private Token peek() {
        if (token.next == null)
            token.next = nextToken();
        return token.next;
    }

    private Token consume(final int kind) throws ParseException {
        final Token next = peek();
        if (next.kind != kind)
            throw new ParseException(token, new int[][] { { kind } }, tokenImage);
        token = next;
        return next;
    }

    /**
     * Reads the next token. The end of the input is a token of kind EOF.
     */
    private Token nextToken() {
        char c;
        try {
            do {
                c = input.beginToken();
            } while (c == ' ' || c == '\t' || c == '\n' || c == '\r');
        } catch (final IOException e) {
            final Token end = Token.newToken(EOF, "");
            end.beginLine = end.endLine = input.getEndLine();
            end.beginColumn = end.endColumn = input.getEndColumn();
            return end;
        }
        // Right after beginToken the current position is the token's first character.
        final int beginLine = input.getEndLine();
        final int beginColumn = input.getEndColumn();
        final int kind;
        switch (c) {
        case '{':
            kind = LBRACE;
            break;
        case '}':
            kind = RBRACE;
            break;
        case ',':
            kind = COMMA;
            break;
        case ':':
            kind = COLON;
            break;
        case '"':
            readString();
            kind = STRING;
            break;
        default:
            if (c == '-' || (c >= '0' && c <= '9')) {
                readWhile("0123456789+-.eE");
                kind = NUMBER;
                if (!input.getImage().matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?"))
                    throw syntaxError("Malformed number");
            } else if (c >= 'a' && c <= 'z') {
                readWhile("abcdefghijklmnopqrstuvwxyz");
                final String word = input.getImage();
                if (word.equals("true"))
                    kind = TRUE;
                else if (word.equals("false"))
                    kind = FALSE;
                else if (word.equals("null"))
                    kind = NULL;
                else throw syntaxError("Unknown literal " + word);
            } else {
                throw syntaxError("Unexpected character '" + c + "'");
            }
        }
        final Token next = Token.newToken(kind, input.getImage());
        next.beginLine = beginLine;
        next.beginColumn = beginColumn;
        next.endLine = input.getEndLine();
        next.endColumn = input.getEndColumn();
        return next;
    }

    /**
     * Reads on while the characters are in the given set; the first other one is put back.
     */
    private void readWhile(final String chars) {
        try {
            for (;;) {
                if (chars.indexOf(input.readChar()) < 0) {
                    input.backup(1);
                    return;
                }
            }
        } catch (final IOException e) {
            // The input ends right after the token.
        }
    }

    /**
     * Reads the rest of a string token up to its closing quote, checking its escapes.
     */
    private void readString() {
        try {
            for (;;) {
                final char c = input.readChar();
                if (c == '"')
                    return;
                if (c < ' ')
                    throw syntaxError("Control character in string");
                if (c == '\\') {
                    final char escape = input.readChar();
                    if (escape == 'u') {
                        for (int i = 0; i < 4; i++) {
                            if (Character.digit(input.readChar(), 16) < 0)
                                throw syntaxError("Malformed \\u escape");
                        }
                    } else if ("\"\\/bfnrt".indexOf(escape) < 0) {
                        throw syntaxError("Unknown escape \\" + escape);
                    }
                }
            }
        } catch (final IOException e) {
            throw syntaxError("Unterminated string");
        }
    }

    private JsonSyntaxException syntaxError(final String message) {
        return new JsonSyntaxException(message + " at line " + input.getEndLine() + ", column "
                + input.getEndColumn());
    }

    /**
     * The text of a string token: the quotes taken off and the escapes replaced.
     */
    private static String unquote(final String image) {
        final StringBuilder text = new StringBuilder(image.length());
        for (int i = 1, end = image.length() - 1; i < end; i++) {
            char c = image.charAt(i);
            if (c == '\\') {
                c = image.charAt(++i);
                switch (c) {
                case 'b':
                    c = '\b';
                    break;
                case 'f':
                    c = '\f';
                    break;
                case 'n':
                    c = '\n';
                    break;
                case 'r':
                    c = '\r';
                    break;
                case 't':
                    c = '\t';
                    break;
                case 'u':
                    c = (char) Integer.parseInt(image.substring(i + 1, i + 5), 16);
                    i += 4;
                    break;
                default:
                    // \" \\ and \/ stand for the character itself.
                }
            }
            text.append(c);
        }
        return text.toString();
    }
}
