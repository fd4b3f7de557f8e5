/*
 * Adapter for the issue list that starts with copies of the activity's popular and latest items as
 * its result vectors. Its one IssueListFilter, made on the first getFilter call and reused after,
 * later replaces or refills those vectors and rebuilds the shown items.
 */
package com.crittercism;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import crittercism.android.FeedbackListAdapter;

import java.util.Vector;

public final class FilterableIssueAdapter extends FeedbackListAdapter
  implements Filterable
{
  final NewFeedbackIssueListActivity activity;
  private Filter filter = null;
  public Vector popularResults = null;
  public Vector latestResults = null;

  public FilterableIssueAdapter(NewFeedbackIssueListActivity activity, Context paramContext, Vector paramVector)
  {
    super(paramContext, paramVector);
    this.activity = activity;
    this.popularResults = new Vector(activity.popularItems);
    this.latestResults = new Vector(activity.latestItems);
  }

  @Override
  public final Filter getFilter()
  {
    if (this.filter == null)
      this.filter = new IssueListFilter(this);
    return this.filter;
  }
}
