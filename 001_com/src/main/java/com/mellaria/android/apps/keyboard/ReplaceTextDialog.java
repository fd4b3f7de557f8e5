/*
 * Input session that asks for the replacement of originalText. It has OK and Cancel buttons, plus
 * Back when showBack is set, and its input is filtered to a single line.
 */
package com.mellaria.android.apps.keyboard;

import android.text.InputFilter;

final class ReplaceTextDialog extends InputDialogBase {
  final String originalText;
  final boolean showBack;
  /**
   * Set by the caller after construction; when it is true, OkAction adds the new text as a user
   * word.
   */
  boolean addToDictionary = false;

  ReplaceTextDialog(final KeyboardInputMethodService keyboardService,
                    final String originalText,
                    final boolean showBack) {
    super(keyboardService);
    this.originalText = originalText;
    this.showBack = showBack;
  }

  @Override
  final void configureEditor() {
    info.hintText = "Type the replacement text for " + this.originalText + ".";
  }

  @Override
  final void addButtons() {
    if (this.showBack) {
      this.addButton("Back", new BackAction(this));
    }
    this.addButton("OK", new OkAction(this));
    this.addButton("Cancel", new CancelAction(this));
  }

  @Override
  final InputFilter createInputFilter() {
    return new SingleLineFilter(this);
  }
}
