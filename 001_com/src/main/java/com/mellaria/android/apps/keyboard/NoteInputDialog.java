package com.mellaria.android.apps.keyboard;

/**
 * A full screen input session whose field starts with the given text (none when null).
 */
final class NoteInputDialog extends InputDialogBase {
  NoteInputDialog(final KeyboardInputMethodService keyboardService, final String text) {
    super(keyboardService);
    this.initialText = text;
  }
}
