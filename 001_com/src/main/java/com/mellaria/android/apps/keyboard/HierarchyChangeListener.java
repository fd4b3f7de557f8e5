/*
 * Makes preference rows added to a list show full text: for each added LinearLayout row, the title
 * and summary TextViews get unlimited lines, and the title loses its ellipsis.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    final KeyboardSettingsActivity parent;

    HierarchyChangeListener(KeyboardSettingsActivity parent) {
        this.parent = parent;
    }

    @Override
    final public void onChildViewAdded(View parentView, View childView) {
        // Other child types are left untouched; rows lacking a title or summary view skip that
        // step.
        if (childView instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout)childView;

            TextView tv = (TextView) ll.findViewById(android.R.id.title);

            // Integer.MAX_VALUE lines means no visible limit.
            int maxInt = Integer.MAX_VALUE;

            if (tv != null) {
                tv.setSingleLine(false);
                tv.setMaxLines(maxInt);
                tv.setEllipsize(null);
            }

            tv = (TextView) ll.findViewById(android.R.id.summary);

            if (tv != null) {
                tv.setMaxLines(maxInt);
            }
        }
    }

    @Override
    final public void onChildViewRemoved(View parentView, View childView) {
    }
}
