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
    // When checked, suggestions are enabled first; the toolbar setting follows the checked state
    // either way.
    if (checked) AppSettings.getInstance(owner.context).enableSuggestions();
    AppSettings.getInstance(owner.context).setToolbarDisabledWhileTyping(checked);
  }
}
