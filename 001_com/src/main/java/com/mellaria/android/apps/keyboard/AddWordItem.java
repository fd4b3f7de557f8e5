/*
 * Menu row in the dictionary picker; running it starts a keyboard input session on a new
 * AddWordDialog2, given null as its second argument.
 */
package com.mellaria.android.apps.keyboard;

final class AddWordItem extends TextMenuItem {
  final DictionaryPickerDialog owner;

  AddWordItem(DictionaryPickerDialog dictionaryPickerDialog, String text) {
    super(text);
    owner = dictionaryPickerDialog;
  }

  @Override
  public final void run() {
    owner.keyboardService.startInputSession(new AddWordDialog2(owner.keyboardService, null));
  }
}
