/*
 * Checked parse error whose message names the unexpected token, its position and the token
 * sequences that would have been accepted. currentToken is the last token consumed and the
 * offending token is its next. tokenImage maps a kind number to printable text for both.
 */
package unnamed;

final class ParseException extends Exception {

    public Token currentToken;
    public int expectedTokenSequences[][];
    public String tokenImage[];

    protected String lineSeparator = System.getProperty("line.separator", "\n");

    public ParseException(final Token currentTokenVal, final int expectedTokenSequencesVal[][],
            final String tokenImageVal[]) {
        super(buildMessage(currentTokenVal, expectedTokenSequencesVal, tokenImageVal));
        currentToken = currentTokenVal;
        expectedTokenSequences = expectedTokenSequencesVal;
        tokenImage = tokenImageVal;
    }

    /**
     * The no-argument form leaves all three fields null and sets no message.
     */
    public ParseException() {
    }

    private static String buildMessage(final Token currentToken, final int expectedTokenSequences[][],
            final String tokenImage[]) {
        final String lineSep = System.getProperty("line.separator", "\n");
        final StringBuffer expected = new StringBuffer();
        int maxSize = 0;
        // Each expected sequence is printed as its token images on one indented line, and maxSize
        // tracks the longest one to bound how many actual tokens are shown.
        for (int i = 0; i < expectedTokenSequences.length; i++) {
            if (maxSize < expectedTokenSequences[i].length)
                maxSize = expectedTokenSequences[i].length;
            for (int j = 0; j < expectedTokenSequences[i].length; j++)
                expected.append(tokenImage[expectedTokenSequences[i][j]]).append(' ');

            // A sequence that does not end in kind 0 gets "..." to mark that more tokens may
            // follow.
            if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0)
                expected.append("...");
            expected.append(lineSep).append("    ");
        }

        Token tok = currentToken.next;
        String retval = "Encountered \"";
        // Walks up to maxSize tokens from the offending one; a kind 0 token prints tokenImage[0]
        // and stops the walk.
        for (int i = 0; i < maxSize; i++) {
            if (i != 0)
                retval += " ";
            if (tok.kind == 0) {
                retval += tokenImage[0];
                break;
            }
            retval = retval + " "
                    + tokenImage[tok.kind];
            retval = retval
                    + " \"";
            retval += escapeString(tok.image);
            retval += " \"";
            tok = tok.next;
        }

        retval += "\" at line " + currentToken.next.beginLine + ", column "
                + currentToken.next.beginColumn;
        retval = retval + "." + lineSep;
        if (expectedTokenSequences.length == 1)
            retval += "Was expecting:" + lineSep + "    ";
        else
            retval += "Was expecting one of:" + lineSep + "    ";
        retval += expected.toString();
        return retval;
    }

    private static String escapeString(final String s) {
        final StringBuffer retval = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
            switch (s.charAt(i)) {
            case 0: // '\0'
                break;

            case 8: // '\b'
                retval.append("\\b");
                break;

            case 9: // '\t'
                retval.append("\\t");
                break;

            case 10: // '\n'
                retval.append("\\n");
                break;

            case 12: // '\f'
                retval.append("\\f");
                break;

            case 13: // '\r'
                retval.append("\\r");
                break;

            case 34: // '"'
                retval.append("\\\"");
                break;

            case 39: // '\''
                retval.append("\\'");
                break;

            case 92: // '\\'
                retval.append("\\\\");
                break;

            default:
                final char ch = s.charAt(i);
                if (ch < ' ' || ch > '~') {
                    // Pads the hex form and keeps the last four digits: char 0x7F gives 00007f,
                    // then 007f.
                    String s1 = "0000" + Integer.toString(ch, 16);
                    retval.append("\\u" + s1.substring(s1.length() - 4, s1.length()));
                    break;
                }
                retval.append(ch);
                break;
            }
        return retval.toString();
    }
}
