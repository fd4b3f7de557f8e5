/*
 * Menu row in the dictionary picker; running it starts a keyboard input session on a new
 * ReplaceWordDialog, given null as its second argument.
 */
package com.mellaria.android.apps.keyboard;

final class AddReplacementItem extends TextMenuItem {
  final DictionaryPickerDialog owner;

  AddReplacementItem(DictionaryPickerDialog dictionaryPickerDialog, String text) {
    super(text);
    owner = dictionaryPickerDialog;
  }

  @Override
  public final void run() {
    owner.keyboardService.startInputSession(new ReplaceWordDialog(owner.keyboardService, null));
  }
}
