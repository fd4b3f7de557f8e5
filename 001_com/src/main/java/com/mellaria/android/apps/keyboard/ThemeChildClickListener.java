/*
 * Turns a click on a child row of the theme list into the theme resource item to edit.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import unnamed.ResourceItem;
import unnamed.Style;

final class ThemeChildClickListener implements ExpandableListView.OnChildClickListener {
  final EditThemeActivity activity;

  ThemeChildClickListener(EditThemeActivity activity1) {
    activity = activity1;
  }

  @Override
  public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    // Group and child positions index straight into the base theme's styles and each style's
    // items, so the list must show them in that order. Returning true marks the click as handled.
    List styles = activity.baseTheme.getStyles();
    Style style = (Style) styles.get(groupPosition);
    ResourceItem item = (ResourceItem) style.getItems().get(childPosition);
    EditThemeActivity.chooseEditMode(activity, item);
    return true;
  }

}
