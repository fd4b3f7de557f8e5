package unnamed;

/**
 * How JSON text is written: string contents are escaped as JSON requires.
 */
public final class JsonWriterOptions {

    /**
     * Escapes quotes, backslashes and control characters, e.g. a"b becomes a\"b and a tab becomes
     * \t. Other characters stay as they are.
     */
    public final String escape(final String s) {
        final StringBuilder escaped = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            switch (c) {
            case '"':
                escaped.append("\\\"");
                break;
            case '\\':
                escaped.append("\\\\");
                break;
            case '\b':
                escaped.append("\\b");
                break;
            case '\f':
                escaped.append("\\f");
                break;
            case '\n':
                escaped.append("\\n");
                break;
            case '\r':
                escaped.append("\\r");
                break;
            case '\t':
                escaped.append("\\t");
                break;
            default:
                if (c < ' ') {
                    final String hex = "000" + Integer.toHexString(c);
                    escaped.append("\\u").append(hex.substring(hex.length() - 4));
                } else {
                    escaped.append(c);
                }
            }
        }
        return escaped.toString();
    }
}
