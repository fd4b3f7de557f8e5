/*
 * Confirms an enum choice in the theme editor. On the positive button it takes the value held by
 * the DictionaryManager source and applies it to the option through
 * EditThemeActivity.applyEnumReference. Every button dismisses the dialog first.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import unnamed.EnumAttribute;

final class EditThemeOptionListener implements DialogInterface.OnClickListener {
    
    final EditThemeActivity activity;
    final EnumAttribute option;
    final DictionaryManager source;
    
    EditThemeOptionListener(
        EditThemeActivity activity,
        EnumAttribute option,
        DictionaryManager source
    ) {
        this.activity = activity;
        this.option = option;
        this.source = source;
    }

    public final void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
        
        switch ( which ) {
        case DialogInterface.BUTTON_POSITIVE:
            // The source must hold an EnumAttribute or null here, or the cast throws a
            // ClassCastException.
            final EnumAttribute newValue = (EnumAttribute)source.getDictionary();
            EditThemeActivity.applyEnumReference( activity, option, newValue );
            break;
        }
    }
}
