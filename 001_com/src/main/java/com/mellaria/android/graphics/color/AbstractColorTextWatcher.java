/*
 * Keeps an EditText and a ColorValues in step in both directions: each edit of the field is handed
 * to the subclass through onTextEntered, and on an editor action or loss of focus the field is
 * rewritten with formatText. Two flags break the loop between these paths, because setText itself
 * fires onTextChanged. Both paths stay idle until a subclass assigns color.
 */
package com.mellaria.android.graphics.color;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.ColorValues;
import unnamed.ColorValuesListener;

public abstract class AbstractColorTextWatcher implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener, ColorValuesListener {

    /**
     * Stays null until a subclass assigns it; while it is null, neither typed text nor updateText
     * has any effect.
     */
    protected ColorValues color;
    protected final EditText editText;
    /**
     * True only while onTextEntered runs, so updateText cannot overwrite the field in the middle
     * of an edit.
     */
    private boolean updatingFromText;
    /**
     * True only while updateText calls setText, so onTextChanged ignores the change that
     * updateText caused itself.
     */
    private boolean settingText;

    /**
     * Registers this object for text, editor-action and focus events; the two set-methods replace
     * any editor-action or focus listener the field had before.
     */
    public AbstractColorTextWatcher(final EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        editText.setOnFocusChangeListener(this);
    }

    public final ColorValues getColor() {
        return this.color;
    }

    @Override
    public final void onColorChanged(final ColorValues source, final int changedValues) {
    }

    @Override
    public void onChannelChanged(final int changedChannel) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onEnabledChanged() {
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        updateText();
        // Returning false leaves the action to the field's default handling.
        return false;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Gaining focus changes nothing; only leaving the field rewrites it with the formatted
        // value.
        if (!hasFocus) {
            updateText();
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        if (!this.settingText) {
            if (this.color != null) {
                try {
                    this.updatingFromText = true;
                    // Passes the whole field text to onTextEntered, not just the changed span.
                    onTextEntered(this.editText.getText().toString());
                } finally {
                    this.updatingFromText = false;
                }
            }
        }
    }

    protected abstract String formatText();

    protected abstract void onTextEntered(String s);

    protected final void updateText() {

        // No rewrite while typed text is being handled, so the field is not replaced under the
        // user, nor before a color has been assigned.
        if (!this.updatingFromText && this.color != null) {
            try {
                this.settingText = true;
                this.editText.setText(formatText());
            } finally {
                this.settingText = false;
            }
        }
    }
}
