/*
 * List adapter for picking a value of an EnumAttribute in the theme editor: SeparatedListAdapter
 * binds each row first, then the row is checked when its item is the option's current value.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import unnamed.EnumAttribute;
import unnamed.SeparatedListAdapter;

final class CheckableOptionAdapter extends SeparatedListAdapter {
    final EditThemeActivity activity;
    final EnumAttribute option;
    
    CheckableOptionAdapter(
        EditThemeActivity activity,
        Context context,
        EnumAttribute option
    ) {
        super( context );
        this.activity = activity;
        this.option = option;
    }
    
    protected final void onBindTextView( int position, TextView view, ViewGroup parent ) {
        super.onBindTextView( position, view, parent );
        // Values are compared by identity (==), so a row is checked only when getItem returns the
        // very object that getOption returns. The bound view must implement Checkable or the cast
        // fails.
        final Object value = getItem( position );
        ((Checkable)view).setChecked( value == this.option.getOption() );
    }
}
