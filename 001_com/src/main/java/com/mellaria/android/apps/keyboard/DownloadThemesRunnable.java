/*
 * Runs the download step of DownloadThemesAction. It reaches the keyboard service through the
 * action's owning ThemesMenu and opens the theme search with it.
 */
package com.mellaria.android.apps.keyboard;

final class DownloadThemesRunnable implements Runnable {
    DownloadThemesRunnable(DownloadThemesAction downloadThemesDialog) {
        this.owner = downloadThemesDialog;
    }

    @Override
    public void run() {
        KeyboardUtils.openThemeSearch(owner.owner.keyboardService);
    }
    final DownloadThemesAction owner;

}
