/*
 * Menu item that passes an EditThemesRunnable to KeyboardUtils.runWithNewTaskFlag, which then
 * opens the full themes screen.
 */
package com.mellaria.android.apps.keyboard;

final class EditThemesAction extends TextMenuItem {

    EditThemesAction(ThemesMenu themesDialog,
            String title) {
        super(title);
        this.owner = themesDialog;
    }

    @Override
    public void run() {
        KeyboardUtils.runWithNewTaskFlag(new EditThemesRunnable(this));
    }

    final ThemesMenu owner;

}
