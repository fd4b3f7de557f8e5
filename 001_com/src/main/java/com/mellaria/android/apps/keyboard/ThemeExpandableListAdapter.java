/*
 * Expandable list adapter for the theme editor that shows each Style of the activity's baseTheme
 * as a group and each of its ResourceItems as a child. Group rows are inflated from
 * expandable_list_item_2 with a bold title and the second line hidden. Child rows are
 * ThemeItemView instances bound to their item. Counts and items are read from baseTheme on every
 * call, so the list reflects that theme each time it is drawn.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.ResourceItem;
import unnamed.Style;

final class ThemeExpandableListAdapter extends BaseExpandableListAdapter {
    
    final EditThemeActivity activity;

    ThemeExpandableListAdapter( EditThemeActivity activity ) {
        this.activity = activity;
    }
    
    public final boolean isChildSelectable( int groupPosition, int childPosition ) {
        return true;
    }

    public final boolean hasStableIds() {
        // Ids come from positions, so they stay stable only while the order of styles and items in
        // baseTheme does not change.
        return true;
    }

    public final View getGroupView( int groupPosition, boolean expanded, View convertView, ViewGroup parent ) {
        View row;
        // The bold typeface and minimum height are set only when the row is created; reused rows
        // keep them.
        if ( convertView == null ) {
            row = activity.getLayoutInflater().inflate( R.layout.expandable_list_item_2, null );
            row.setMinimumHeight( activity.buttonHeight );
            final TextView titleView = (TextView)row.findViewById( android.R.id.text1 );
            titleView.setTypeface( Typeface.DEFAULT_BOLD );
        } else
            row = convertView;
        
        // The group title is the style's toString, and the second line is hidden on every bind.
        final Style style = (Style)activity.baseTheme.getStyles().get( groupPosition );
        
        ((TextView)row.findViewById( android.R.id.text1 )).setText( style.toString() );
        ((TextView)row.findViewById( android.R.id.text2 )).setVisibility( View.GONE );
        
        return row;
    }

    public final long getGroupId( int groupPosition ) {
        return groupPosition;
    }

    public final int getGroupCount() {
        return activity.baseTheme.getStyles().size(); 
    }

    public final Object getGroup( int groupPosition ) {
        return activity.baseTheme.getStyles().get( groupPosition );
    }
    
    public final int getChildrenCount( int groupPosition ) {
        return ((Style)activity.baseTheme.getStyles().get( groupPosition )).getItems().size();
    }
    
    public final View getChildView(
        int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent
    ) {
        final View row;
        // The cast in bindItem requires a reused convertView to be a ThemeItemView.
        if ( convertView == null )
            row = new ThemeItemView( activity, activity );
        else
            row = convertView;
        
        final Style style = (Style)activity.baseTheme.getStyles().get( groupPosition );
        final ResourceItem item = (ResourceItem)style.getItems().get( childPosition );
        
        ((ThemeItemView)row).bindItem( item );
        
        return row;
    }

    public final long getChildId( int groupPosition, int childPosition ) {
        // The group goes in the upper bits and the child in the low 16. Example: group 2, child 5
        // gives 0x20005 = 131077. Ids stay distinct only while child indices are below 65536.
        return (groupPosition<<16) | childPosition;
    }

    public final Object getChild( int groupPosition, int childPosition ) {
        final Style style = (Style)activity.baseTheme.getStyles().get( groupPosition );
        return style.getItems().get( childPosition );
    }
}
