/*
 * OK button of the replacement session. It reads the typed text and ends the session. For
 * non-empty text, it records the replacement, swaps the word before the cursor and, if
 * addToDictionary is set, adds the text as a user word.
 */
package com.mellaria.android.apps.keyboard;

final class OkAction implements Runnable {
  final ReplaceTextDialog owner;

  OkAction(final ReplaceTextDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    String newText = owner.service.extractEditText.getText().toString();

    owner.service.endInputSession();

    if (newText.length() != 0) {
      WordReplacements.getInstance(owner.service)
          .addReplacement(owner.originalText, newText);

      owner.service.replaceWordBeforeCursor(owner.originalText, newText);

      if (owner.addToDictionary) {
        owner.service.h().addUserWord(newText);
      }
    }
  }
}
