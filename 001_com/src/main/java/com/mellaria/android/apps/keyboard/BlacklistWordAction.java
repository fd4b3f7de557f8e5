package com.mellaria.android.apps.keyboard;

final class BlacklistWordAction extends TextMenuItem {

    final WordOptionsDialog menu;

    BlacklistWordAction(WordOptionsDialog menu, String title) {
        super(title);
        this.menu = menu;
    }

    /**
     * Blacklists the unshifted word, then drops the entry at the stored position.
     */
    public final void run() {
        UserDictionary dict = menu.keyboardService.getUserDictionary();
        dict.blacklistWord(menu.word);
        menu.candidateView.removeCandidate(menu.position);
    }
}
