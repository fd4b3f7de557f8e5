/*
 * Closes the owning translate dialog when its negative button is clicked, whichever button index
 * the dialog reports.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener
{
    private final TranslateDialog owner;

    CancelClickListener2(TranslateDialog owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        owner.dismiss();
    }
}
