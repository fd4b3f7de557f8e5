/*
 * Handles the buttons of a theme editor dialog. After dismissing, neutral discards the edits and
 * finishes the activity, positive saves editedTheme against baseTheme through themeEditor, and any
 * other button only dismisses.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class EditThemeDismissListener implements DialogInterface.OnClickListener {
    
    final EditThemeActivity activity;
    
    EditThemeDismissListener( EditThemeActivity activity ) {
        this.activity = activity;
    }
    
    public final void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();

        switch ( which ) {
        case DialogInterface.BUTTON_NEUTRAL:
            activity.discardAndFinish();
            break;
        case DialogInterface.BUTTON_POSITIVE:
            // With no themeEditor nothing is saved, but the dialog is still dismissed.
            if ( activity.themeEditor != null )
                activity.themeEditor.saveTheme( activity, activity.editedTheme, activity.baseTheme );
            break;
        }
    }

}
