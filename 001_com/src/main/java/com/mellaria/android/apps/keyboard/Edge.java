package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum Edge {

    TOP, BOTTOM, LEFT, RIGHT;

    // Parses a string to an instance of Edge, falling back to BOTTOM.
    public static Edge parse(String str) {
        // Unknown names and null fall back to BOTTOM. The match ignores case.
        try {
            return valueOf(str.toUpperCase(Locale.ENGLISH));
        }
        catch (Exception x) {
            return BOTTOM;
        }
    }
}
