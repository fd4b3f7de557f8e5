/*
 * Three auto-capitalization choices as plain constants with no data or behavior.
 */
package com.mellaria.android.apps.keyboard;

public enum AutoCapitalization {
    ALWAYS,
    SHIFT_ON,
    NEVER
}
