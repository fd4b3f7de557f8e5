/*
 * Menu item of WordReplacementDialog that commits the dialog's lowerText, passing its kind and
 * false to commitTextReplacing.
 */
package com.mellaria.android.apps.keyboard;

final class ReplaceCommitTask extends TextMenuItem {
  ReplaceCommitTask(WordReplacementDialog dialog, String desc) {
    super(desc);
    this.owner = dialog;
  }

  final WordReplacementDialog owner;

  @Override
  public final void run() {
    owner.keyboardService.commitTextReplacing(owner.lowerText, owner.kind, false);
  }
}
