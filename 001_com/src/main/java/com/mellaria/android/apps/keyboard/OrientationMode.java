/*
 * Four orientation settings with a lenient parser that turns stored text into a constant.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum OrientationMode {
    ALWAYS,
    PORTRAIT,
    LANDSCAPE,
    NEVER;

    public static OrientationMode parse(String value) {
        OrientationMode result;
        try {
            // Matching ignores case; a null or unknown value is caught and gives NEVER, e.g.
            // "portrait" gives PORTRAIT and "sideways" gives NEVER.
            result = OrientationMode.valueOf(value.toUpperCase(Locale.ENGLISH));
        } catch (Exception e) {
            result = NEVER;
        }
        return result;
    }
}
