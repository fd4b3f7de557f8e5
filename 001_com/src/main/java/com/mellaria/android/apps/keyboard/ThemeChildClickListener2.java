/*
 * Child click listener for the themes list that finds the tapped Skin and hands it to
 * ThemesActivity.openTheme.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.ExpandableListView;

import unnamed.NamedList;
import unnamed.Skin;

final class ThemeChildClickListener2 implements ExpandableListView.OnChildClickListener {

    ThemeChildClickListener2(ThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
            View v,
            int groupPosition,
            int childPosition,
            long id) {
        // groupPosition indexes activity.groups and childPosition indexes that NamedList, matching
        // how ThemesExpandableAdapter lays out the rows.
        final NamedList group = (NamedList) activity.groups.get(groupPosition);
        final Skin theme = (Skin) group.get(childPosition);

        ThemesActivity.openTheme(activity, theme);
        // Returning true marks the click as handled by this listener.
        return true;
    }

    final ThemesActivity activity;

}
