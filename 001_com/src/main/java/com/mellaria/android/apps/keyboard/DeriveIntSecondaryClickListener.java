/*
 * Button listener that passes its DeriveIntActivity to the static cancelAndFinish on any click.
 * The clicked view is not used.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

// Click listener for DeriveIntActivity.
final class DeriveIntSecondaryClickListener
implements View.OnClickListener
{
    final DeriveIntActivity activity;

    DeriveIntSecondaryClickListener( DeriveIntActivity activity )
    {
        super();
        
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        DeriveIntActivity.cancelAndFinish(this.activity);
    }
}
