package com.mellaria.android.apps.keyboard;

/**
 * Forwards theme events: list changes rebuild the activity's groups, and an active-theme change
 * only redraws rows.
 */
final class ThemesActivityListener extends ActivityCallback {

    ThemesActivityListener(ThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeAdded() {
        activity.refreshGroups();
    }

    @Override
    public void onThemeChanged() {
        activity.refreshGroups();
    }

    @Override
    public void onThemeRemoved() {
        activity.refreshGroups();
    }

    @Override
    public void onCurrentThemeChanged() {
        this.activity.listAdapter.notifyDataSetInvalidated();
    }

    final ThemesActivity activity;

}
