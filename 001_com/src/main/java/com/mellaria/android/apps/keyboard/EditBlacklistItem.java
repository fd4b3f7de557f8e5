/*
 * Menu row in the dictionary picker; running it passes a BlacklistLauncher to
 * KeyboardUtils.runWithNewTaskFlag instead of opening the screen directly.
 */
package com.mellaria.android.apps.keyboard;

final class EditBlacklistItem extends TextMenuItem {
  final DictionaryPickerDialog owner;

  EditBlacklistItem(DictionaryPickerDialog dictionaryPickerDialog, String text) {
    super(text);
    owner = dictionaryPickerDialog;
  }

  @Override
  public final void run() {
    KeyboardUtils.runWithNewTaskFlag(new BlacklistLauncher(this));
  }
}
