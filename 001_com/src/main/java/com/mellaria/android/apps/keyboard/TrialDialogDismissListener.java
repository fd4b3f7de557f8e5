/*
 * Dialog button listener that only dismisses the dialog. onClick uses neither the stored
 * TrialNoticeView nor the which argument.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class TrialDialogDismissListener implements DialogInterface.OnClickListener
{
    final TrialNoticeView owner;

    TrialDialogDismissListener( TrialNoticeView owner )
    {
        super();

        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
