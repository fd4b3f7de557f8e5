/*
 * Replace-word input dialog: it turns off suggestions and sets a hint on the shared EditorInfo,
 * registers OK (ReplaceTextAction) and Cancel (DismissAction), and filters input with
 * InputCharFilter.
 */
package com.mellaria.android.apps.keyboard;

import android.text.InputFilter;
import android.text.InputType;

final class ReplaceWordDialog extends InputDialogBase {

    boolean updateDictionary = false;

    ReplaceWordDialog(KeyboardInputMethodService service, String label) {
        super(service, label);
    }

    /**
     * Adds the no suggestions flag to the editor.
     */
    final void configureEditor() {
        final int flags = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        // Using |= adds the flag to any class or flags already set on info.
        info.inputType |= flags;
        info.hintText = "Type a word to replace.";
    }

    final void addButtons() {
        addButton("OK", new ReplaceTextAction( this ));
        addButton("Cancel", new DismissAction( this ));
    }

    final InputFilter createInputFilter() {
        return new InputCharFilter( this );
    }

}
