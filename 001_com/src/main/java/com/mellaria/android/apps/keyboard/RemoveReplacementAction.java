package com.mellaria.android.apps.keyboard;

final class RemoveReplacementAction extends TextMenuItem {

    final WordOptionsDialog menu;

    RemoveReplacementAction(WordOptionsDialog menu, String title) {
        super(title);
        this.menu = menu;
    }

    /**
     * Removes by the candidate itself, then drops its entry so the list matches the dictionary.
     */
    public final void run() {
        UserDictionary dict = menu.keyboardService.getUserDictionary();
        dict.removeReplacement(menu.candidate);
        menu.candidateView.removeCandidate(menu.position);
    }
}
