package com.mellaria.android.apps.keyboard;

/**
 * Menu entry that opens a fresh IconPrefsDialog each time it runs.
 */
final class ShowIconPrefsItem extends TextMenuItem {
    final ImeSetupDialog menu;
    ShowIconPrefsItem(ImeSetupDialog menu, String label) {
        super(label);
        this.menu = menu;
    }
    @Override public final void run() {
        new IconPrefsDialog(this, menu.context).show();
    }
}
