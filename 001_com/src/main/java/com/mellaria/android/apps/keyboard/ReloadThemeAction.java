/*
 * Menu item that calls ThemeManager.deleteTheme with the flag true for the owning dialog's theme.
 * Nothing happens when getInstance returns null.
 */
package com.mellaria.android.apps.keyboard;

final class ReloadThemeAction extends TextMenuItem {

    ReloadThemeAction(ThemeOptionsDialog themeEditDialog,
            String title) {
        super(title);
        this.owner = themeEditDialog;
    }

    @Override
    public void run() {
        final ThemeManager themeManager = ThemeManager.getInstance(owner.context);
        if (themeManager != null) {
            themeManager.deleteTheme(owner.context,
                    owner.theme, true);
        }
    }

    final ThemeOptionsDialog owner;

}
