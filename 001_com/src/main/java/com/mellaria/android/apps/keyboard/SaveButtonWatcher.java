/*
 * Text watcher for the "Save New Theme" dialog. It keeps the OK button enabled only while the name
 * field is not empty. Text made only of spaces still enables it; SaveThemeClickListener then drops
 * a name that trims to nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

final class SaveButtonWatcher
        implements TextWatcher {
    SaveButtonWatcher(
            ThemeManager themeManager,
            Button button, EditText nameField) {
        this.manager = themeManager;
        this.button = button;
        this.nameField = nameField;
    }
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the field's full text, not the changed range s.
        button.setEnabled(nameField.getText().length() > 0);
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public final void afterTextChanged(Editable s) {}
    final ThemeManager manager;
    final Button button;
    final EditText nameField;
}
