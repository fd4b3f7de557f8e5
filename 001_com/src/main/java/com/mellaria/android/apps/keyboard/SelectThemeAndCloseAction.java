/*
 * Menu item that opens the owning dialog's theme through ThemeManager.editTheme with the flag
 * true; SelectThemeAction makes the same call with false.
 */
package com.mellaria.android.apps.keyboard;

final class SelectThemeAndCloseAction extends TextMenuItem {

    SelectThemeAndCloseAction(ThemeOptionsDialog themeEditDialog,
            String title) {
        super(title);
        this.owner = themeEditDialog;
    }

    @Override
    public void run() {
        final ThemeManager themeManager = ThemeManager.getInstance(owner.context);
        themeManager.editTheme(owner.context,
                owner.theme, true);
    }

    final ThemeOptionsDialog owner;

}
