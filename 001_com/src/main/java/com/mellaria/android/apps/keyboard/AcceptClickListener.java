/*
 * Forwards a click on the dialog's positive button to the translate dialog, which either accepts
 * the shown translation or starts one.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class AcceptClickListener implements DialogInterface.OnClickListener
{
    private final TranslateDialog owner;

    AcceptClickListener(TranslateDialog owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) 
    { 
        owner.acceptOrTranslate(); 
    }
}
