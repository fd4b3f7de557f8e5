package com.mellaria.android.apps.keyboard;

/**
 * Checkbox row whose run() applies its checked state.
 */
final class ToggleSuggestionsItem extends CheckableTextMenuItem {
  final DictionaryPickerDialog owner;

  ToggleSuggestionsItem(DictionaryPickerDialog dictionaryPickerDialog, String text, boolean checked) {
    super(text, checked);
    owner = dictionaryPickerDialog;
  }

  @Override
  public final void run() {
    // When checked, suggestions are enabled first; the suggestions of this kind of field follow the
    // checked state either way.
    if (checked) AppSettings.getInstance(owner.context).enableSuggestions();
    owner.keyboardService.setSuggestionsEnabled(checked);
  }
}
