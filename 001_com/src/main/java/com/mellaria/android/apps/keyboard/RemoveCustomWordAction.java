/*
 * Menu item that removes the dialog's word from the user words of the service's Suggest, then
 * removes the candidate from the candidate view by position.
 */
package com.mellaria.android.apps.keyboard;

final class RemoveCustomWordAction extends TextMenuItem {

    final WordOptionsDialog menu;

    RemoveCustomWordAction(WordOptionsDialog menu, String title) {
        super(title);
        this.menu = menu;
    }

    public final void run() {
        com.android.inputmethod.latin.Suggest dict = menu.keyboardService.h();
        dict.removeUserWord(menu.word);
        menu.candidateView.removeCandidate(menu.position);
    }
}
