/*
 * Menu item that passes a DownloadThemesRunnable to KeyboardUtils.runWithNewTaskFlag. The runnable
 * then opens the theme search from the owning ThemesMenu's keyboard service.
 */
package com.mellaria.android.apps.keyboard;

final class DownloadThemesAction extends TextMenuItem {

    DownloadThemesAction(ThemesMenu themesDialog,
            String title) {
        super(title);
        this.owner = themesDialog;
    }

    @Override
    public void run() {
        KeyboardUtils.runWithNewTaskFlag(new DownloadThemesRunnable(this));
    }

    final ThemesMenu owner;
}
