/*
 * Menu item that opens the owning dialog's theme through ThemeManager.editTheme with the flag
 * false; SelectThemeAndCloseAction makes the same call with true.
 */
package com.mellaria.android.apps.keyboard;

final class SelectThemeAction extends TextMenuItem {

    SelectThemeAction(ThemeOptionsDialog themeEditDialog,
            String title) {
        super(title);
        this.owner = themeEditDialog;
    }

    @Override
    public void run() {
        final ThemeManager themeManager = ThemeManager.getInstance(owner.context);
        themeManager.editTheme(owner.context,
                owner.theme, false);
    }

    final ThemeOptionsDialog owner;

}
