/*
 * Actions-dialog entry labelled with the keyboard view's action label; running it performs the
 * Enter key's editor action.
 */
package com.mellaria.android.apps.keyboard;

final class ShowActionsAction extends TextRunnable {
  final ActionsDialog owner;

  ShowActionsAction(final ActionsDialog owner, final String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.keyboardService.performEnterAction(EnterKeyMode.ACTION);
  }
}
