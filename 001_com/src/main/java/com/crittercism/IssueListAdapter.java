/*
 * Supplies the issue category choices as TextViews for a spinner-style list. Each label is shown
 * as given and tagged with a short key such as "crashes" or "other"; the keys "all" and "other"
 * are the same strings IssueListFilter compares item categories against. getView styles the closed
 * view in light grey, smaller on small screens, while getDropDownView styles rows in black at full
 * width. getItem and getItemId give no per-position data.
 */
package com.crittercism;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.SettingsStore;

final class IssueListAdapter extends ArrayAdapter
{
  private NewFeedbackIssueListActivity activity;
  private ArrayList items = new ArrayList();

  public IssueListAdapter(NewFeedbackIssueListActivity activity, ArrayList paramArrayList)
  {
    super(activity, 0, paramArrayList);
    this.activity = activity;
    this.items = paramArrayList;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final View getDropDownView(int position, View convertView, ViewGroup paramViewGroup)
  {
    Object localObject = null;
    TextView localTextView;
    // A recycled view is kept only when its text already equals the item at this position; any
    // other case makes a new TextView.
    if ((convertView != null) && ((convertView == null) || (((TextView)convertView).getText().equals(this.items.get(position)))))
    {
      localTextView = (TextView)convertView;
    }
    else
    {
      localObject = new TextView(this.activity);
      localTextView = (TextView)localObject;
      String str = (String)this.items.get(position);
      ((TextView)localObject).setText(str);
      if (str.equals("Show All Issues"))
        localTextView.setTag("all");
      else if (str.equals("App is Crashing"))
        localTextView.setTag("crashes");
      else if (str.equals("App is Slow"))
        localTextView.setTag("slow");
      else if (str.equals("App Freezes"))
        localTextView.setTag("freezing");
      else if (str.equals("Other"))
        localTextView.setTag("other");
      // Unit 0 is pixels (TypedValue.COMPLEX_UNIT_PX), so the size comes straight from the
      // activity's scaler.
      localTextView.setTextSize(0, this.activity.scaler.scale(20));
      // Opaque black (0xFF000000) text, centred.
      localTextView.setTextColor(-16777216);
      localTextView.setGravity(Gravity.CENTER);
    }
    // Applied to reused and new views alike: width MATCH_PARENT (-1), height WRAP_CONTENT (-2).
    AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, -2);
    localTextView.setLayoutParams(localLayoutParams);
    return localTextView;
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final int getItemViewType(int position)
  {
    // -1 is Adapter.IGNORE_ITEM_VIEW_TYPE, which tells the list not to recycle these views.
    return -1;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup paramViewGroup)
  {
    Object localObject = null;
    // A non-null convertView is returned unchanged; text, tag and styling are set only on a newly
    // made view.
    TextView localTextView = (TextView)convertView;
    if (convertView == null)
    {
      localObject = new TextView(this.activity);
      localTextView = (TextView)localObject;
      String str = (String)this.items.get(position);
      ((TextView)localObject).setText(str);
      if (str.equals("Show All Issues"))
        localTextView.setTag("all");
      else if (str.equals("App is Crashing"))
        localTextView.setTag("crashes");
      else if (str.equals("App is Slow"))
        localTextView.setTag("slow");
      else if (str.equals("App Freezes"))
        localTextView.setTag("freezing");
      else if (str.equals("Other"))
        localTextView.setTag("other");
      // Both branches use WRAP_CONTENT in each direction; only the text size differs, 15 against
      // 20 before scaling.
      if (SettingsStore.isSmallScreen())
      {
        localTextView.setTextSize(0, this.activity.scaler.scale(15));
        AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-2, -2);
        localTextView.setLayoutParams(localLayoutParams);
      }
      else
      {
        localTextView.setTextSize(0, this.activity.scaler.scale(20));
        AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-2, -2);
        localTextView.setLayoutParams(localLayoutParams);
      }
      // Opaque light grey, 0xFFE6E6E6, centred.
      localTextView.setTextColor(-1644826);
      localTextView.setGravity(Gravity.CENTER);
    }
    return localTextView;
  }

  @Override
  public final int getViewTypeCount()
  {
    // A spinner takes only adapters with one view type.
    return 1;
  }

  @Override
  public final boolean hasStableIds()
  {
    return true;
  }

  @Override
  public final boolean isEmpty()
  {
    return getCount() == 0;
  }

  /**
   * Observers are not stored, so notifyDataSetChanged reaches no observer registered through this
   * adapter.
   */
  @Override
  public final void registerDataSetObserver(DataSetObserver observer)
  {
  }

  @Override
  public final void unregisterDataSetObserver(DataSetObserver observer)
  {
  }
}
