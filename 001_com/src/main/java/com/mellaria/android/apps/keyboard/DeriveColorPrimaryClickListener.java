/*
 * Button listener that passes its DeriveColorActivity to the static saveAndFinish on any click.
 * The clicked view is not used.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

// Click listener for DeriveColorActivity.
final class DeriveColorPrimaryClickListener
implements View.OnClickListener
{
    final DeriveColorActivity activity;

    DeriveColorPrimaryClickListener( DeriveColorActivity activity )
    {
        super();
        
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        DeriveColorActivity.saveAndFinish(activity);
    }
}
