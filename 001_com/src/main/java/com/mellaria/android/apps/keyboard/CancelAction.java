/*
 * Cancel button of the replacement-text session; it ends the input session and saves nothing.
 */
package com.mellaria.android.apps.keyboard;

final class CancelAction implements Runnable {
  final ReplaceTextDialog owner;

  CancelAction(final ReplaceTextDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.service.endInputSession();
  }
}
