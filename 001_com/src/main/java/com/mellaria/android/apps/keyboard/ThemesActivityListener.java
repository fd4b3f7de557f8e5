/*
 * Callback that keeps ThemesActivity's list current. Saving, renaming or deleting a theme rebuilds
 * the groups. Activating a theme only invalidates the adapter, so the rows rebind and show the new
 * checked row.
 */
package com.mellaria.android.apps.keyboard;

final class ThemesActivityListener extends ActivityCallback {

    ThemesActivityListener(ThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeSaved() {
        activity.refreshGroups();
    }

    @Override
    public void onThemeRenamed() {
        activity.refreshGroups();
    }

    @Override
    public void onThemeDeleted() {
        activity.refreshGroups();
    }

    @Override
    public void onThemeActivated() {
        this.activity.listAdapter.notifyDataSetInvalidated();
    }

    final ThemesActivity activity;

}
