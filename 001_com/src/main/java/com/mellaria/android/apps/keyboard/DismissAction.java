/*
 * Closes the word-replacement session by ending the service's current input session, with no other
 * effect.
 */
package com.mellaria.android.apps.keyboard;

final class DismissAction implements Runnable {
  final ReplaceWordDialog owner;

  DismissAction(final ReplaceWordDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.service.endInputSession();
  }
}
