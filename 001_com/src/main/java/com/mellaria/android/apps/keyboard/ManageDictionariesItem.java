/*
 * Menu row in the dictionary picker; running it passes a ManageDictionariesLauncher to
 * KeyboardUtils.runWithNewTaskFlag rather than opening the screen itself.
 */
package com.mellaria.android.apps.keyboard;

final class ManageDictionariesItem extends TextMenuItem {
  final DictionaryPickerDialog owner;

  ManageDictionariesItem(DictionaryPickerDialog dictionaryPickerDialog, String text) {
    super(text);
    owner = dictionaryPickerDialog;
  }

  @Override
  public final void run() {
    KeyboardUtils.runWithNewTaskFlag(new ManageDictionariesLauncher(this));
  }
}
