/*
 * Menu row in the dictionary picker; running it hands a CustomDictionaryLauncher to
 * KeyboardUtils.runWithNewTaskFlag rather than opening the activity itself.
 */
package com.mellaria.android.apps.keyboard;

final class EditCustomDictionaryItem extends TextMenuItem {
  final DictionaryPickerDialog owner;

  EditCustomDictionaryItem(DictionaryPickerDialog dictionaryPickerDialog, String text) {
    super(text);
    owner = dictionaryPickerDialog;
  }

  @Override
  public final void run() {
    KeyboardUtils.runWithNewTaskFlag(new CustomDictionaryLauncher(this));
  }
}
