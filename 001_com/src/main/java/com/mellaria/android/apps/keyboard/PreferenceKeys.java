package com.mellaria.android.apps.keyboard;

/**
 * Declares no members; implementing it adds only the type.
 */
public interface PreferenceKeys {
}
