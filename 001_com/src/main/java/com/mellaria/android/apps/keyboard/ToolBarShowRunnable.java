/*
 * Runnable that starts voice input through the toolbar's input service.
 */
package com.mellaria.android.apps.keyboard;

final class ToolBarShowRunnable implements Runnable {

    ToolBarShowRunnable(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void run() {
        toolBar.inputService.startVoiceInput();
    }

    final ToolBar toolBar;

}
