/*
 * Menu item that passes the dialog's original candidate, not its word, to Suggest.addTypedText,
 * then removes that candidate from the candidate view by position.
 */
package com.mellaria.android.apps.keyboard;

final class RemoveReplacementAction extends TextMenuItem {

    final WordOptionsDialog menu;

    RemoveReplacementAction(WordOptionsDialog menu, String title) {
        super(title);
        this.menu = menu;
    }

    public final void run() {
        com.android.inputmethod.latin.Suggest dict = menu.keyboardService.h();
        dict.addTypedText(menu.candidate);
        menu.candidateView.removeCandidate(menu.position);
    }
}
