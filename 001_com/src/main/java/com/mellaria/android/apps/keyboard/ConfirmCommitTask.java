/*
 * Menu item of WordReplacementDialog that commits the dialog's text unchanged, passing its kind
 * and false to commitTextReplacing.
 */
package com.mellaria.android.apps.keyboard;

final class ConfirmCommitTask extends TextMenuItem {
  ConfirmCommitTask(WordReplacementDialog dialog, String desc) {
    super(desc);
    this.owner = dialog;
  }

  final WordReplacementDialog owner;

  @Override
  public final void run() {
    owner.keyboardService.commitTextReplacing(owner.text, owner.kind, false);
  }
}
