/*
 * Filters the question list by text. performFiltering, run by Filter on a worker thread, refills
 * the adapter's latest and popular result vectors with the activity's items whose text contains
 * the constraint, then has the activity's buildItems turn them into a Vector of view items.
 * publishResults, on the UI thread, loads that Vector into the adapter, hides the progress bar and
 * reveals the list. The adapter obtains its single instance through the package-level constructor.
 */
package com.crittercism;

import android.view.View;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.ProgressBar;

import crittercism.android.FeedbackItem;
import crittercism.android.ViewDataItem;
import crittercism.android.ViewDataType;

import java.util.Iterator;
import java.util.Vector;

final class QuestionListFilter extends Filter
{
	private FilterableQuestionAdapter filterablequestionadapter;
  
	private QuestionListFilter(FilterableQuestionAdapter filterablequestionadapter)
	{
		super();
		this.filterablequestionadapter = filterablequestionadapter;
	}

	// The byte argument is unused; it only gives the adapter access to the private constructor.
	QuestionListFilter(FilterableQuestionAdapter filterablequestionadapter, byte unused)
	{
		this(filterablequestionadapter);
	}

  @Override
  public final Filter.FilterResults performFiltering(CharSequence paramCharSequence)
  {
    Filter.FilterResults localFilterResults = new Filter.FilterResults();
    // With a null constraint the result vectors are not cleared, so the previous matches are
    // rebuilt and shown again.
    if (paramCharSequence != null)
    {
      this.filterablequestionadapter.latestResults.clear();
      this.filterablequestionadapter.popularResults.clear();
      Iterator localIterator1 = this.filterablequestionadapter.activity.latestItems.iterator();
      while (localIterator1.hasNext())
      {
        FeedbackItem latestItem = (FeedbackItem)localIterator1.next();
        // Case-sensitive substring test: for "log", an item "Login fails" does not match but "a
        // log entry" does, and an empty constraint matches every item, giving back the full lists.
        if (latestItem.getText().contains(paramCharSequence))
          this.filterablequestionadapter.latestResults.add(latestItem);
      }
      Iterator localIterator2 = this.filterablequestionadapter.activity.popularItems.iterator();
      while (localIterator2.hasNext())
      {
        FeedbackItem popularItem = (FeedbackItem)localIterator2.next();
        if (popularItem.getText().contains(paramCharSequence))
          this.filterablequestionadapter.popularResults.add(popularItem);
      }
    }
    Vector localVector = this.filterablequestionadapter.activity.buildItems(this.filterablequestionadapter.latestResults, this.filterablequestionadapter.popularResults);
    localFilterResults.count = localVector.size();
    localFilterResults.values = localVector;
    String str1 = "performFiltering: paginatedViewData size: " + Integer.toString(localVector.size());
    String str2 = "performFiltering: latestFeedbackResultsVector size: " + Integer.toString(this.filterablequestionadapter.latestResults.size());
    String str3 = "performFiltering: popularFeedbackResultsVector size: " + Integer.toString(this.filterablequestionadapter.popularResults.size());
    return localFilterResults;
  }

  @Override
  public final void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
  {
    // The adapter is emptied and notified before the new items are added, then notified again.
    this.filterablequestionadapter.clearItems();
    this.filterablequestionadapter.notifyDataSetChanged();
    this.filterablequestionadapter.addItems((Vector)paramFilterResults.values);
    this.filterablequestionadapter.notifyDataSetChanged();
    for (int i = 0; i < this.filterablequestionadapter.viewData.size(); i++)
    {
      ViewDataItem viewItem = (ViewDataItem)this.filterablequestionadapter.viewData.get(i);
      if (viewItem.getType() == ViewDataType.FEEDBACK_ITEM)
        this.filterablequestionadapter.viewData.get(i);
    }
    // The lookup of the view with id 48 may return null, so it is hidden only if present.
    ProgressBar localProgressBar = (ProgressBar)this.filterablequestionadapter.activity.findViewById(48);
    // The progress indicator is hidden once results arrive.
    if (localProgressBar != null)
      localProgressBar.setVisibility(View.GONE);
    // Only while the content view is INVISIBLE (4) are it and the ListView with id 41 made
    // visible.
    if (this.filterablequestionadapter.activity.contentView.getVisibility() == 4)
    {
      this.filterablequestionadapter.activity.contentView.setVisibility(View.VISIBLE);
      ((ListView)this.filterablequestionadapter.activity.findViewById(41)).setVisibility(View.VISIBLE);
    }
  }
}
