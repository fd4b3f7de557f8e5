package com.mellaria.android.apps.keyboard;

import java.util.Locale;

/**
 * A policy: blacklist, ignore or prompt.
 */
public enum WordListPolicy {

    BLACKLIST, IGNORE, PROMPT;

    // Parses a string to an instance of WordListPolicy, falling back to IGNORE.
    public static WordListPolicy parse(String str) {
        // str must not be null: it is dereferenced here, before the fallback applies. Unknown
        // names fall back to IGNORE.
        str = str.toUpperCase(Locale.ENGLISH);
        try {
            return WordListPolicy.valueOf(str.toUpperCase(Locale.ENGLISH));
        }
        catch (Exception e) {
            return IGNORE;
        }
    }
}
