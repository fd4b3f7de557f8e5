/*
 * Menu item that starts PreviewThemeActivity's preview for the theme held by the owning
 * ThemeOptionsDialog, using that dialog's context.
 */
package com.mellaria.android.apps.keyboard;

final class PreviewThemeAction extends TextMenuItem {

    PreviewThemeAction(ThemeOptionsDialog themeEditDialog,
            String title) {
        super(title);
        this.owner = themeEditDialog;
    }

    @Override
    public void run() {
        PreviewThemeActivity.startPreview(owner.context,
                owner.theme);
    }

    final ThemeOptionsDialog owner;

}
