/*
 * ThemesMenu adds this item when the current theme has a file. Running it passes an
 * EditCurrentThemeRunnable to KeyboardUtils.runWithNewTaskFlag.
 */
package com.mellaria.android.apps.keyboard;

final class EditCurrentThemeAction extends TextMenuItem {

    EditCurrentThemeAction(ThemesMenu themesDialog,
            String title) {
        super(title);
        this.owner = themesDialog;
    }

    @Override
    public void run() {
        KeyboardUtils.runWithNewTaskFlag(new EditCurrentThemeRunnable(this));
    }

    final ThemesMenu owner;

}
