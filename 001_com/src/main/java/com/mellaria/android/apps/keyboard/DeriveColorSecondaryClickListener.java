/*
 * Button listener that passes its DeriveColorActivity to the static cancelAndFinish on any click.
 * The clicked view argument is not used.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

// Click listener for DeriveColorActivity.
final class DeriveColorSecondaryClickListener
implements View.OnClickListener
{
    final DeriveColorActivity activity;

    DeriveColorSecondaryClickListener( DeriveColorActivity activity )
    {
        super();
        
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        DeriveColorActivity.cancelAndFinish(activity);
    }
}
