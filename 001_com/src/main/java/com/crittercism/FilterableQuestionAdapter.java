/*
 * Feeds the question list and lets it be filtered by text. The constructor copies the activity's
 * latest and popular items into result vectors, then builds indexList and previousConstraints,
 * which run in parallel: entry i of indexList holds the signed positions of the items matching
 * previousConstraints[i]. updateFilterIndex rebuilds both lists from the activity's search text,
 * and getFilter hands out one QuestionListFilter that refills the result vectors.
 */
package com.crittercism;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import crittercism.android.FeedbackItem;
import crittercism.android.FeedbackListAdapter;

import java.util.ArrayList;
import java.util.Vector;

public final class FilterableQuestionAdapter extends FeedbackListAdapter
  implements Filterable
{
  final NewFeedbackQuestionListActivity activity;
  private QuestionListFilter filter = null;
  private ArrayList indexList = new ArrayList();
  private ArrayList previousConstraints = new ArrayList();
  public Vector popularResults = new Vector();
  public Vector latestResults = new Vector();

  public FilterableQuestionAdapter(NewFeedbackQuestionListActivity activity, Context paramContext, Vector paramVector)
  {
    super(paramContext, paramVector);
    this.activity = activity;
    // The result vectors must be set before resetIndexList, which sizes its first entry from them.
    setLatestResults(activity.latestItems);
    setPopularResults(activity.popularItems);
    resetIndexList();
    resetPreviousConstraints();
  }

  // Builds a debug line for each index list; the text is not used.
  private void logIndexList()
  {
    for (int i = 0; i < this.indexList.size(); i++)
    {
      String str2 = "indexList[" + i + "]: ";
      ArrayList localArrayList = (ArrayList)this.indexList.get(i);
      for (int j = 0; j < localArrayList.size(); j++)
      {
        str2 = new StringBuilder(String.valueOf(str2)).append(localArrayList.get(j)).append(" ").toString();
      }
    }
  }

  // Builds a debug line for each previous constraint; the text is not used.
  private void logPreviousConstraints()
  {
    for (int i = 0; i < this.previousConstraints.size(); i++)
    {
      String str = "previousConstraint[" + i + "]: " + this.previousConstraints.get(i);
    }
  }

  /**
   * Entry 0 encodes latest items as 1..n and popular items as -1..-m, so zero is never used and
   * the sign tells which list; with 2 latest and 3 popular it is [1, 2, -1, -2, -3].
   */
  private void resetIndexList()
  {
    this.indexList.clear();
    ArrayList localArrayList = new ArrayList();
    for (int i = 1; i <= this.latestResults.size(); i++)
      localArrayList.add(Integer.valueOf(i));
    for (int j = -1; j >= -1 * this.popularResults.size(); j--)
      localArrayList.add(Integer.valueOf(j));
    this.indexList.add(localArrayList);
    logIndexList();
  }

  private void resetPreviousConstraints()
  {
    this.previousConstraints.clear();
    // The empty string pairs with entry 0 of indexList, the unfiltered list.
    this.previousConstraints.add(new String());
    logPreviousConstraints();
  }

  public final void setPopularResults(Vector paramVector)
  {
    // Clears the old vector in place, so anyone still holding it sees it empty, then stores a
    // copy, so later changes to the argument do not reach the adapter.
    this.popularResults.clear();
    this.popularResults = new Vector(paramVector);
  }

  public final void setLatestResults(Vector paramVector)
  {
    this.latestResults.clear();
    this.latestResults = new Vector(paramVector);
  }

  public final void updateFilterIndex()
  {
    String str1 = this.activity.getSearchText();
    resetIndexList();
    resetPreviousConstraints();
    if (str1.length() > 0)
    {
      // Only proper prefixes are indexed: for search text "abc" it adds entries for "a" and "ab"
      // but not "abc", giving three entries in each list counting the reset one.
      for (int i = 1; i <= str1.length() - 1; i++)
      {
        String str2 = str1.substring(0, i);
        ArrayList localArrayList = new ArrayList();
        for (int j = 0; j < this.activity.latestItems.size(); j++)
        {
          // Matching is a case-sensitive substring test over the activity's full item lists, not
          // over the current result vectors.
          if (((FeedbackItem)this.activity.latestItems.get(j)).getText().contains(str2))
            localArrayList.add(Integer.valueOf(j + 1));
        }
        for (int k = 0; k < this.activity.popularItems.size(); k++)
        {
          if (((FeedbackItem)this.activity.popularItems.get(k)).getText().contains(str2))
            localArrayList.add(Integer.valueOf(-1 * k - 1));
        }
        this.previousConstraints.add(str2);
        this.indexList.add(localArrayList);
      }
    }
    logIndexList();
    logPreviousConstraints();
  }

  @Override
  public final Filter getFilter()
  {
    if (this.filter == null)
      this.filter = new QuestionListFilter(this, (byte)0);
    return this.filter;
  }
}
