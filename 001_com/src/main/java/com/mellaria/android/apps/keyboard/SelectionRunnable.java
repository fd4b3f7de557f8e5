package com.mellaria.android.apps.keyboard;

final class SelectionRunnable extends TextMenuItem {
  final AddWordDialog owner;

  SelectionRunnable(final AddWordDialog owner, final String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public final void run() {
    // The word is opened for editing in a session; OK adds it to the dictionary.
    final AddWordDialog2 session = new AddWordDialog2(owner.keyboardService, null);
    session.initialText = owner.word;
    owner.keyboardService.startInputSession(session);
    session.addToDictionary = true;
  }
}
