package com.mellaria.android.apps.keyboard;

final class SelectionRunnable extends TextMenuItem {
  final AddWordDialog owner;

  SelectionRunnable(final AddWordDialog owner, final String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public final void run() {
    // The word is added before its entry is marked as added.
    owner.keyboardService.addWord(owner.flags, owner.word);
    owner.keyboardService.getWordEntry(owner.word).added = true;
  }
}
