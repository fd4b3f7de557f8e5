/*
 * ThemesMenu adds this item whenever a current theme exists. Running it passes an
 * EditCurrentThemeAsNewRunnable to KeyboardUtils.runWithNewTaskFlag.
 */
package com.mellaria.android.apps.keyboard;

final class EditCurrentThemeAsNewAction extends TextMenuItem {

    EditCurrentThemeAsNewAction(ThemesMenu themesDialog,
            String title) {
        super(title);
        this.owner = themesDialog;
    }

    @Override
    public void run() {
        KeyboardUtils.runWithNewTaskFlag(new EditCurrentThemeAsNewRunnable(this));
    }

    final ThemesMenu owner;

}
