/*
 * Menu item that, when run, passes the dialog's candidate as both arguments to WordStats.b, then
 * hands the dialog's position and candidate to the keyboard service's a.
 */
package com.mellaria.android.apps.keyboard;

final class AcceptWordAction extends TextMenuItem {

    final WordOptionsDialog menu;

    AcceptWordAction(WordOptionsDialog menu, String title) {
        super(title);
        this.menu = menu;
    }

    public final void run() {
        com.android.inputmethod.latin.WordStats.b(menu.candidate, menu.candidate);
        menu.keyboardService.a(menu.position, menu.candidate);
    }
}
