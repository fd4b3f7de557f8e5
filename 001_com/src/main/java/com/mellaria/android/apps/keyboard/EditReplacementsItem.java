/*
 * Menu row in the dictionary picker; running it passes a WordReplacementsLauncher to
 * KeyboardUtils.runWithNewTaskFlag instead of launching directly.
 */
package com.mellaria.android.apps.keyboard;

final class EditReplacementsItem extends TextMenuItem {
  final DictionaryPickerDialog owner;

  EditReplacementsItem(DictionaryPickerDialog dictionaryPickerDialog, String text) {
    super(text);
    owner = dictionaryPickerDialog;
  }

  @Override
  public final void run() {
    KeyboardUtils.runWithNewTaskFlag(new WordReplacementsLauncher(this));
  }
}
