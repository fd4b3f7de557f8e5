/*
 * Back button of the replacement-text session; it reopens the word-replacement session for the
 * same original text.
 */
package com.mellaria.android.apps.keyboard;

final class BackAction implements Runnable {
  final ReplaceTextDialog owner;

  BackAction(final ReplaceTextDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.service.startInputSession(
        new ReplaceWordDialog(owner.service, owner.originalText));
  }
}
