/*
 * Opens the menu's current theme through ThemeManager.editTheme with the flag true;
 * EditCurrentThemeRunnable makes the same call with false. The service and theme are read from
 * ThemesMenu when run, not when constructed.
 */
package com.mellaria.android.apps.keyboard;

final class EditCurrentThemeAsNewRunnable implements Runnable {

    EditCurrentThemeAsNewRunnable(EditCurrentThemeAsNewAction editCurrentThemeDialog) {
        this.owner = editCurrentThemeDialog;
    }

    @Override
    public void run() {
        final ThemeManager themeManager = ThemeManager.getInstance(owner.owner.keyboardService);
        themeManager.editTheme(owner.owner.keyboardService,
                owner.owner.currentTheme,
                true);
    }

    final EditCurrentThemeAsNewAction owner;

}
