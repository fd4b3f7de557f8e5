package com.mellaria.android.apps.keyboard;

final class PopupShowTask extends TextMenuItem {
    final WordReplacementDialog owner;
    
    PopupShowTask(final WordReplacementDialog owner, String word) {
        super(word);
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // Add runs before lookup, so the entry marked pending is the word just stored.
        owner.dictionaryStore.add(owner.kind, owner.text);
        owner.dictionaryStore.lookup(owner.text).pending = true;
    }
}
