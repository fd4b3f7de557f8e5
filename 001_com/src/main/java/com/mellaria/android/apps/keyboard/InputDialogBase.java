/*
 * Base for small text-input dialogs run by the keyboard service. Subclasses set flags and a hint
 * on the shared EditorInfo in configureEditor, register labeled Runnable actions through addButton
 * in addButtons, and may supply an InputFilter for the typed text. The default hooks do nothing
 * and return no filter.
 */
package com.mellaria.android.apps.keyboard;

import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.LinkedHashMap;
import java.util.Map;

class InputDialogBase {

    final String label;

    /**
     * A LinkedHashMap keeps the buttons in the order they were added. Adding a label again
     * replaces its action but keeps its first position.
     */
    final Map buttons = new LinkedHashMap();

    final KeyboardInputMethodService service;

    final EditorInfo info;

    CustomExtractEditText editText;

    InputConnection inputConnection;

    InputConnection fallbackConnection;

    EditorInfo editorInfo;

    /** Text the session's field starts with; null for none. */
    String initialText;

    InputDialogBase( final KeyboardInputMethodService service, final String label ) {
        this.service = service;
        this.label = label;
        this.info = new EditorInfo();
    }

    InputDialogBase( final KeyboardInputMethodService service ) {
        // Builds a dialog with a null label.
        this( service, null );
    }

    final void addButton( final String label, final Runnable action ) {
        buttons.put( label, action );
    }

    /**
     * Returns the filter for the dialog's input, or null for none.
     */
    InputFilter createInputFilter() {
        return null;
    }

    void addButtons() {
    }

    void configureEditor() {
    }
}
