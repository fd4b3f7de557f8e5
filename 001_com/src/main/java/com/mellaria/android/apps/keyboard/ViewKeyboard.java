/*
 * Scaled keyboard tied to a view; its nearby-key grid is built on first lookup, not at
 * construction.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

final class ViewKeyboard extends ScaledKeyboard {
    final CustomLatinKeyboardView view;
    
    ViewKeyboard(CustomLatinKeyboardView view, final Context context, 
            final int keyboardId) {
        super(context, keyboardId, 0, false);
        this.view = view;
    }
}
