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
     * Index 0 edits the property and every other index deletes it, so an added list entry would
     * also delete.
     */
    public final void onClick( DialogInterface dialog, int which ) {
        if ( which == 0 )
            activity.editProperty( item );
        else
            EditThemeActivity.deriveProperty( activity, item );
    }
}
