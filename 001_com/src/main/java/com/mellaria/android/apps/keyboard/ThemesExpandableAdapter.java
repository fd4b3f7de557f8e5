/*
 * Expandable list adapter over ThemesActivity.groups. Each group is a NamedList whose name heads a
 * bold group row and whose elements are Skin themes shown as ThemeItemView2 children. Every method
 * reads activity.groups at call time and keeps no copy, so the rows follow whatever the activity
 * holds when the list asks. Views are recycled through convertView: one-time setup happens only
 * for a new view, while text and theme binding are redone on every call.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.NamedList;
import unnamed.Skin;

final class ThemesExpandableAdapter extends BaseExpandableListAdapter {

    ThemesExpandableAdapter(ThemesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean isChildSelectable(int groupPosition,
            int childPosition) {
        // Every child is selectable, which lets child clicks reach ThemeChildClickListener2.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition,
            boolean isExpanded,
            View convertView,
            ViewGroup parent) {
        View v = convertView;
        // Only a newly inflated group row gets the fixed height and bold font; a recycled row
        // already has them.
        if (v == null) {
            final LayoutInflater layoutInflater = activity.getLayoutInflater();
            v = layoutInflater.inflate(R.layout.expandable_list_item_1, null);
            final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    activity.buttonHeight);
            v.setLayoutParams(layoutParams);
            final TextView tv = (TextView) v.findViewById(android.R.id.text1);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }

        final NamedList group = (NamedList) activity.groups.get(groupPosition);

        final TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText(group.name);

        return v;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions, so an id names the same group only while the group order
        // is unchanged.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return activity.groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.groups.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        final NamedList group = (NamedList) activity.groups.get(groupPosition);

        return group.size();
    }

    @Override
    public View getChildView(int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            // The activity is passed twice: once as the ThemesActivity whose inflater and
            // buttonHeight the row uses, and once as its Context.
            final ThemeItemView2 themeItemView = new ThemeItemView2(activity,
                    activity);
            themeItemView.setMinimumHeight(activity.buttonHeight);
            v = themeItemView;
        }

        final NamedList group = (NamedList) activity.groups.get(groupPosition);
        final Skin theme = (Skin) group.get(childPosition);

        final ThemeItemView2 themeItemView = (ThemeItemView2) v;
        // bind is called for recycled views too, so a reused row shows this position's theme and
        // active state.
        themeItemView.bind(theme);

        return v;
    }

    /**
     * Child ids pack both positions into one value: group 2, child 5 gives (2 << 16) | 5 = 131077.
     */
    @Override
    public long getChildId(int groupPosition,
            int childPosition) {
        // group position in the upper bits, child position in the lower 16 bits
        return (groupPosition << 16) | childPosition;
    }

    @Override
    public Object getChild(int groupPosition,
            int childPosition) {
        final NamedList group = (NamedList) activity.groups.get(groupPosition);

        return group.get(childPosition);
    }

    final ThemesActivity activity;

}
