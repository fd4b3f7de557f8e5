package com.mellaria.android.apps.keyboard;

/**
 * Menu entry that starts SetUpActivity from the dialog's context.
 */
final class LaunchSetupItem extends TextMenuItem {
    final ImeSetupDialog menu;
    LaunchSetupItem(ImeSetupDialog menu, String label) {
        super(label);
        this.menu = menu;
    }
    @Override public final void run() {
        Class<SetUpActivity> type = SetUpActivity.class;
        KeyboardUtils.launchActivity(menu.context, type);
    }
}
