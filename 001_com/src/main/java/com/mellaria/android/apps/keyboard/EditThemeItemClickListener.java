package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import unnamed.ResourceItem;

final class EditThemeItemClickListener implements DialogInterface.OnClickListener {    
    final EditThemeActivity activity;
    final ResourceItem item;
    
    EditThemeItemClickListener( EditThemeActivity activity, ResourceItem item ) {
        this.activity = activity;
        this.item = item;
    }
    
    /**
     * Index 0 ("Set Value") edits the property, and any other index ("Derive From Value") derives
     * it from another property.
     */
    public final void onClick( DialogInterface dialog, int which ) {
        if ( which == 0 )
            activity.editProperty( item );
        else
            EditThemeActivity.deriveProperty( activity, item );
    }
}
