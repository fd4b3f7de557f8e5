/*
 * Menu item that makes the owning dialog's theme the active one, reaching the theme manager
 * through that dialog's context.
 */
package com.mellaria.android.apps.keyboard;

final class ApplyThemeAction extends TextMenuItem {

    ApplyThemeAction(ThemeOptionsDialog themeEditDialog,
            String title) {
        super(title);
        this.owner = themeEditDialog;
    }

    @Override
    public void run() {
        final ThemeManager themeManager = ThemeManager.getInstance(owner.context);
        themeManager.setActiveTheme(owner.context,
                owner.theme);
    }

    final ThemeOptionsDialog owner;

}
