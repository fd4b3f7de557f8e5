/*
 * Actions-dialog entry with the given label; running it commits a newline through the keyboard
 * service.
 */
package com.mellaria.android.apps.keyboard;

final class InsertLineBreakAction extends TextRunnable {
  final ActionsDialog owner;

  InsertLineBreakAction(final ActionsDialog owner, final String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.keyboardService.commitNewline();
  }
}
