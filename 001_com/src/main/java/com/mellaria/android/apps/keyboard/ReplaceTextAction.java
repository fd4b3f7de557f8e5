/*
 * Ends the word-entry session. Unless the typed word is empty, it then opens a replacement session
 * for that word, with Back shown and the dictionary flag carried over.
 */
package com.mellaria.android.apps.keyboard;

final class ReplaceTextAction implements Runnable {
  final ReplaceWordDialog owner;

  ReplaceTextAction(final ReplaceWordDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    String originalText = owner.service.extractEditText.getText().toString();

    owner.service.endInputSession();

    if (originalText.length() != 0) {
      ReplaceTextDialog dialog = new ReplaceTextDialog(owner.service, originalText, true);
      dialog.addToDictionary = owner.updateDictionary;
      owner.service.startInputSession(dialog);
    }
  }
}
