/*
 * Callbacks raised through ThemeManager.notifier after a theme is saved, renamed, deleted or made
 * active.
 */
package com.mellaria.android.apps.keyboard;

public interface ThemeChangeListener {
    public void onThemeSaved();
    public void onThemeRenamed();
    public void onThemeDeleted();
    public void onThemeActivated();
}
