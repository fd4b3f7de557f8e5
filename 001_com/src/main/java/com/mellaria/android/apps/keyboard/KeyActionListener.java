/*
 * Adds cancel and whole-word callbacks to the platform keyboard action listener.
 */
package com.mellaria.android.apps.keyboard;

import android.inputmethodservice.KeyboardView;

public interface KeyActionListener extends
        KeyboardView.OnKeyboardActionListener {
    void onCancel();
    void onWord(int wordCount, com.android.inputmethod.latin.ComposingWord word);
}
