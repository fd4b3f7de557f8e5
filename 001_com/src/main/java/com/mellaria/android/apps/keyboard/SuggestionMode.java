/*
 * Four named modes; fromName uppercases the name with the English locale and gives PORTRAIT for
 * null or unknown names.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum SuggestionMode {
    ALWAYS,
    PORTRAIT,
    LANDSCAPE,
    NEVER;

    public static SuggestionMode fromName(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ENGLISH));
        } catch (Exception e) {
            return PORTRAIT;
        }
    }
}
