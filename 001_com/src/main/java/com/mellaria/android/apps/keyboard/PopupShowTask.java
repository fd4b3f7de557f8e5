package com.mellaria.android.apps.keyboard;

final class PopupShowTask extends TextMenuItem {
    final WordReplacementDialog owner;
    
    PopupShowTask(final WordReplacementDialog owner, String word) {
        super(word);
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // Opens the word input on the same word, as BackAction does.
        owner.keyboardService.startInputSession(new ReplaceWordDialog(owner.keyboardService, owner.text));
    }
}
