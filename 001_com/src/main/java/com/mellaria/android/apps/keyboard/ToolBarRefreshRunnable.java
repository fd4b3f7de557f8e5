/*
 * Runnable that asks the toolbar's input service to open its settings.
 */
package com.mellaria.android.apps.keyboard;

final class ToolBarRefreshRunnable implements Runnable {

    ToolBarRefreshRunnable(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void run() {
        toolBar.inputService.openSettings();
    }

    final ToolBar toolBar;

}
