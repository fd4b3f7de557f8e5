/*
 * Filters the issue list by category. performFiltering, which Filter runs on a worker thread,
 * rewrites the adapter's popular and latest result vectors from the activity's full item lists and
 * passes them to the activity's buildItems. publishResults, on the UI thread, swaps the built
 * items into the adapter and reveals the list. The constraint is a category key such as the tags
 * set by IssueListAdapter.
 */
package com.crittercism;

import android.view.View;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.ProgressBar;

import crittercism.android.FeedbackItem;

import java.util.Vector;

final class IssueListFilter extends Filter
{
	private FilterableIssueAdapter filterableissueadapter;
  
  public IssueListFilter(FilterableIssueAdapter owner)
  {
	  super();
	  this.filterableissueadapter = owner;
  }

  @Override
  public final Filter.FilterResults performFiltering(CharSequence paramCharSequence)
  {
    Filter.FilterResults localFilterResults = new Filter.FilterResults();
    // Both vectors are cleared first, so a null constraint leaves them empty and buildItems gets
    // no items.
    this.filterableissueadapter.popularResults.clear();
    this.filterableissueadapter.latestResults.clear();
    if (paramCharSequence != null)
      if (!paramCharSequence.equals("all"))
      {
        // Keeps items whose category equals the constraint; items with an empty category also
        // count as "other", so the constraint "other" takes both kinds.
        for (int i = 0; i < this.filterableissueadapter.activity.popularItems.size(); i++)
        {
          FeedbackItem popularItem = (FeedbackItem)this.filterableissueadapter.activity.popularItems.get(i);
          if (popularItem.getCategory().equals(paramCharSequence))
            this.filterableissueadapter.popularResults.add(popularItem);
          else if ((popularItem.getCategory().equals("")) && (paramCharSequence.equals("other")))
            this.filterableissueadapter.popularResults.add(popularItem);
        }
        for (int j = 0; j < this.filterableissueadapter.activity.latestItems.size(); j++)
        {
          FeedbackItem latestItem = (FeedbackItem)this.filterableissueadapter.activity.latestItems.get(j);
          if (latestItem.getCategory().equals(paramCharSequence))
            this.filterableissueadapter.latestResults.add(latestItem);
          else if ((latestItem.getCategory().equals("")) && (paramCharSequence.equals("other")))
            this.filterableissueadapter.latestResults.add(latestItem);
        }
      }
      else
      {
        // "all" replaces the vectors with fresh copies of both full lists instead of filling the
        // cleared ones.
        this.filterableissueadapter.popularResults = new Vector(this.filterableissueadapter.activity.popularItems);
        this.filterableissueadapter.latestResults = new Vector(this.filterableissueadapter.activity.latestItems);
      }
    Vector localVector = this.filterableissueadapter.activity.buildItems(this.filterableissueadapter.latestResults, this.filterableissueadapter.popularResults);
    // Count and values both come from the built Vector, which publishResults casts back.
    localFilterResults.count = localVector.size();
    localFilterResults.values = localVector;
    return localFilterResults;
  }

  @Override
  public final void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
  {
    // The adapter is emptied and notified before the new items go in, then notified again.
    this.filterableissueadapter.clearItems();
    this.filterableissueadapter.notifyDataSetChanged();
    this.filterableissueadapter.addItems((Vector)paramFilterResults.values);
    this.filterableissueadapter.notifyDataSetChanged();
    ProgressBar localProgressBar = (ProgressBar)this.filterableissueadapter.activity.findViewById(48);
    // The progress indicator is hidden once results arrive.
    if (localProgressBar != null)
      localProgressBar.setVisibility(View.GONE);
    // Only while the content view is INVISIBLE (4) are it and the ListView with id 41 made
    // visible.
    if (this.filterableissueadapter.activity.contentView.getVisibility() == 4)
    {
      this.filterableissueadapter.activity.contentView.setVisibility(View.VISIBLE);
      ((ListView)this.filterableissueadapter.activity.findViewById(41)).setVisibility(View.VISIBLE);
    }
  }
}
