/*
 * Launches ThemesActivity from the keyboard service of the ThemesMenu that owns the action.
 */
package com.mellaria.android.apps.keyboard;

final class EditThemesRunnable implements Runnable {

    EditThemesRunnable(EditThemesAction editThemesDialog) {
        this.owner = editThemesDialog;
    }

    @Override
    public void run() {
        KeyboardUtils.launchActivity(owner.owner.keyboardService, ThemesActivity.class);
    }

    final EditThemesAction owner;

}
