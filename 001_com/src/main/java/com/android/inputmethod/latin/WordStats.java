package com.android.inputmethod.latin;

/**
 * Where typing stands, kept across the service's helpers: in a word, after a word was accepted or
 * corrected, after its separator. A delete right after an auto-corrected word and its separator
 * gives UNDO_COMMIT (9): the next delete takes the correction back.
 */
public final class WordStats {
    static final int UNKNOWN = 0;
    static final int START = 1;
    static final int IN_WORD = 2;
    static final int ACCEPTED_DEFAULT = 3;
    static final int PICKED_SUGGESTION = 4;
    static final int PUNCTUATION_AFTER_WORD = 5;
    static final int PUNCTUATION_AFTER_ACCEPTED = 6;
    static final int SPACE_AFTER_ACCEPTED = 7;
    static final int SPACE_AFTER_PICKED = 8;
    static final int UNDO_COMMIT = 9;
    static final int CORRECTING = 10;
    static final int PICKED_CORRECTION = 11;

    private static int state = UNKNOWN;

    private WordStats() {
    }

    /** Sets the state. */
    public static void a(int newState) {
        state = newState;
    }

    /** A character was typed. */
    public static void a(char c, boolean isSeparator) {
        boolean isSpace = c == ' ';
        switch (state) {
        case IN_WORD:
            if (isSeparator) {
                state = isSpace ? START : PUNCTUATION_AFTER_WORD;
            }
            break;
        case ACCEPTED_DEFAULT:
        case SPACE_AFTER_PICKED:
            if (isSpace) {
                state = state == ACCEPTED_DEFAULT ? SPACE_AFTER_ACCEPTED : START;
            } else if (isSeparator) {
                state = PUNCTUATION_AFTER_ACCEPTED;
            } else {
                state = IN_WORD;
            }
            break;
        case PICKED_SUGGESTION:
        case PICKED_CORRECTION:
            if (isSpace) {
                state = SPACE_AFTER_PICKED;
            } else if (isSeparator) {
                state = PUNCTUATION_AFTER_ACCEPTED;
            } else {
                state = IN_WORD;
            }
            break;
        case UNDO_COMMIT:
            state = isSpace || isSeparator ? START : IN_WORD;
            break;
        default:
            if (!isSeparator) {
                state = IN_WORD;
            } else if (isSpace) {
                state = START;
            }
            break;
        }
    }

    /** A suggestion was picked for the typed word. */
    public static void b(CharSequence typed, CharSequence picked) {
        state = state == CORRECTING || state == PICKED_CORRECTION ? PICKED_CORRECTION : PICKED_SUGGESTION;
    }

    /** A separator committed the auto-correction of the typed word. */
    static void acceptedDefault(CharSequence typed, CharSequence corrected) {
        state = ACCEPTED_DEFAULT;
    }

    /** A word was put in place of the typed text. */
    public static void onWordCommitted() {
        state = IN_WORD;
    }

    /** Delete was pressed. */
    public static void d() {
        if (state == SPACE_AFTER_ACCEPTED || state == ACCEPTED_DEFAULT) {
            state = UNDO_COMMIT;
        } else if (state == UNDO_COMMIT) {
            state = IN_WORD;
        }
    }

    /** Starts afresh (new field, cursor moved elsewhere). */
    public static void e() {
        state = START;
    }

    public static int f() {
        return state;
    }
}
