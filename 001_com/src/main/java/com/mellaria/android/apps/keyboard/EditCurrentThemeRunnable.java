/*
 * Opens the menu's current theme through ThemeManager.editTheme with the flag false;
 * EditCurrentThemeAsNewRunnable makes the same call with true. The service and theme are read from
 * ThemesMenu when run, not when constructed.
 */
package com.mellaria.android.apps.keyboard;

final class EditCurrentThemeRunnable implements Runnable {

    EditCurrentThemeRunnable(EditCurrentThemeAction editCurrentThemeDialog) {
        this.owner = editCurrentThemeDialog;
    }

    @Override
    public void run() {
        final ThemeManager themeManager = ThemeManager.getInstance(owner.owner.keyboardService);
        themeManager.editTheme(owner.owner.keyboardService,
                owner.owner.currentTheme,
                false);
    }

    final EditCurrentThemeAction owner;

}
