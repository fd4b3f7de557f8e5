package com.mellaria.android.apps.keyboard;

/**
 * Row added only when the editor holds text to translate.
 */
final class TranslateItem extends TextMenuItem {
  final DictionaryPickerDialog owner;

  TranslateItem(DictionaryPickerDialog dictionaryPickerDialog, String text) {
    super(text);
    owner = dictionaryPickerDialog;
  }

  @Override
  public final void run() {
    owner.keyboardService.translate();
  }
}
