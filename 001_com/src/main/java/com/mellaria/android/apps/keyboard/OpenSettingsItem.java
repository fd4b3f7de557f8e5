package com.mellaria.android.apps.keyboard;

/**
 * Menu entry that opens the settings activity by class name.
 */
final class OpenSettingsItem extends TextMenuItem {
    final ImeSetupDialog menu;
    OpenSettingsItem(ImeSetupDialog menu, String label) {
        super(label);
        this.menu = menu;
    }
    @Override public final void run() {
        // The name is the package name plus ".SettingsActivity", resolved against the dialog's
        // context.
        String activityName = menu.context.getPackageName() + ".SettingsActivity";
        KeyboardUtils.launchActivityByName(menu.context, activityName);
    }
}
