/*
 * Builds a popup keyboard from a character string and, when the base keyboard is one of the
 * compact layouts, borrows popup characters from the matching full layout. The popup's keys are
 * indexed by their first code. Each key of the full layout whose code matches a popup key then
 * hands over its non-empty popup characters, which popupCharacters holds keyed by that popup key.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

import unnamed.KeyMap;
import unnamed.KeyOptions;

final class PopupKeyboard extends ScaledKeyboard {
    KeyMap popupCharacters = new KeyMap().withOptions(KeyOptions.IDENTITY);
    
    public PopupKeyboard(final Context context, final CharSequence characters,
            final int columns, final ScaledKeyboard base) {
        super(context, R.xml.kbd_popup_template, characters, columns);
        // Zero means no full layout is known for the base keyboard, which skips the borrowing; any
        // non-compact base stays at zero.
        int baseMode = 0;
        final int keyboardId = base.getKeyboardId();
        
        if (keyboardId == R.xml.kbd_alpha_compact) {
            baseMode = R.xml.kbd_alpha;
        } else if (keyboardId == R.xml.kbd_qwerty_compact) {
            baseMode = R.xml.kbd_qwerty;
        } else if (keyboardId == R.xml.kbd_qwertz_compact) {
            baseMode = R.xml.kbd_qwertz;
        } else if (keyboardId == R.xml.kbd_azerty_compact) {
            baseMode = R.xml.kbd_azerty;
        } else if (keyboardId == R.xml.kbd_symbols_compact) {
            baseMode = R.xml.kbd_symbols;
        } else if (keyboardId == R.xml.kbd_symbols_shift_compact) {
            baseMode = R.xml.kbd_symbols_shift;
        }
        
        if (baseMode != 0) {
            final Keyboard normalAlpha = new Keyboard(context, baseMode);
            final KeyMap popupKeys = KeyMap.create();
            
            for (final Key key : (List<Key>) getKeys()) {
                popupKeys.put(key.codes[0], key);
            }
            
            for (final Key key : normalAlpha.getKeys()) {
                // Removing the match means a code that appears twice in the full layout pairs with
                // the popup key only once, at its first occurrence.
                final Key popupKey = (Key) popupKeys.remove(Integer.valueOf(key.codes[0]));
                final CharSequence normalPopups = key.popupCharacters;
                if (popupKey != null && normalPopups != null && normalPopups.length() > 0) {
                    popupCharacters.put(popupKey, normalPopups);
                }
            }
            
            KeyMap.recycle(popupKeys);
        }
    }
}
