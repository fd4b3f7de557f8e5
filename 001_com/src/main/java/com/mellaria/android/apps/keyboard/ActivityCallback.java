package com.mellaria.android.apps.keyboard;

/**
 * Base of the activities' theme listeners: each event is ignored unless a subclass overrides it.
 */
abstract class ActivityCallback implements ThemeChangeListener {
    @Override
    public void onThemeSaved() {
    }

    @Override
    public void onThemeRenamed() {
    }

    @Override
    public void onThemeDeleted() {
    }

    @Override
    public void onThemeActivated() {
    }
}
