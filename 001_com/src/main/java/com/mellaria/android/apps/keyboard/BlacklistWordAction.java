/*
 * Menu item that reports the dialog's word (the unshifted form for a Match) as rejected to the
 * service's Suggest, then removes that candidate from the candidate view by position.
 */
package com.mellaria.android.apps.keyboard;

import com.android.inputmethod.latin.Suggest;

final class BlacklistWordAction extends TextMenuItem {

    final WordOptionsDialog menu;

    BlacklistWordAction(WordOptionsDialog menu, String title) {
        super(title);
        this.menu = menu;
    }

    public final void run() {
        Suggest dict = menu.keyboardService.h();
        dict.onWordRejected(menu.word);
        menu.candidateView.removeCandidate(menu.position);
    }
}
