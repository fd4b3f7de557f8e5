/*
 * Sections a settings backup can write, restore or clear independently.
 */
package com.mellaria.android.apps.keyboard;

public enum BackupSection
{
    GENERAL_SETTINGS,
    CUSTOM_DICTIONARY,
    BLACK_LIST,
    WORD_REPLACEMENTS,
    CLIPBOARD,
    THEMES
}
