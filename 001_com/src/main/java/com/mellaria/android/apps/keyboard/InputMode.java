/*
 * Keyboard input modes that can be parsed from their names, resolved to a localized label through
 * a string resource named after the mode, and mapped to an integer keyboard type and to symbol and
 * number flags.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keyboard input modes
 */
public enum InputMode {

    LETTERS, NUMBERS, SYMBOLS, PHONE_NUMBER, WEB_ADDRESS, EMAIL_ADDRESS;

    // Parses a string to an instance of InputMode, falling back to LETTERS.
    public static InputMode parse(String str) {
        try {
            // Upper-casing with the English locale makes parsing case-insensitive and independent
            // of the device locale; a null or unknown string throws, and the catch turns that into
            // LETTERS.
            return InputMode.valueOf(str.toUpperCase(Locale.ENGLISH));
        }
        catch (Exception e) {
            return LETTERS;
        }
    }

    public final String getLabel(Context context) {
        Resources resources = context.getResources();
        // For example, EMAIL_ADDRESS looks up the string resource "view_email_address" in the
        // app's own package.
        String key = "view_" + this.toString().toLowerCase(Locale.ENGLISH);
        // getIdentifier returns 0 when no such string resource exists, and getString then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier(key, "string", context.getPackageName());
        return resources.getString(resourceId);
    }

    public final int getKeyboardType() {
        // PHONE_NUMBER maps to 3, WEB_ADDRESS to 4, EMAIL_ADDRESS to 5, and LETTERS, NUMBERS and
        // SYMBOLS all map to 1.
        switch (this) {
        case PHONE_NUMBER:
            return 3;
        case EMAIL_ADDRESS:
            return 5;
        case WEB_ADDRESS:
            return 4;
        default:
            return 1;
        }
    }

    public final boolean isNumberOrSymbol() {
        switch (this) {
        case NUMBERS:
        case SYMBOLS:
            return true;
        default:
            return false;
        }
    }

    public final boolean isSymbols() {
        return (this == SYMBOLS);
    }
}
