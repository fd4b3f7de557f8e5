/*
 * Add-word input dialog built on InputDialogBase. It turns off suggestions and sets a hint on the
 * shared EditorInfo, registers an OK and a Cancel action, and restricts typed text through
 * AddWordInputFilter.
 */
package com.mellaria.android.apps.keyboard;

import android.text.InputFilter;
import android.text.InputType;

final class AddWordDialog2 extends InputDialogBase {
  /**
   * When true, AddWordOkAction calls addUserWord on the service's suggest object a second time.
   */
  boolean addToDictionary = false;

  AddWordDialog2( final KeyboardInputMethodService service, final String label ) {
    super( service, label );
  }

  /**
   * Adds the no suggestions flag to the editor.
   */
  final void configureEditor() {
    final int flags = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    // Using |= keeps any input type bits already set on info rather than replacing them.
    info.inputType |= flags;
    info.hintText = "Type a word to add.";
  }

  final void addButtons() {
    // The insertion order of the LinkedHashMap in buttons keeps OK before Cancel.
    addButton( "OK",     new AddWordOkAction( this ) );
    addButton( "Cancel", new AddWordCancelAction( this ) );
  }

  final InputFilter createInputFilter() {
    return new AddWordInputFilter( this );
  }
}
