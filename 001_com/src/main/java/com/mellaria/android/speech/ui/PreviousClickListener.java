/*
 * Steps the results pager back by one, wrapping from the first entry to the last: with 3 results,
 * index 0 becomes 2, and then the pager redraws.
 */
package com.mellaria.android.speech.ui;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
	final ResultsPager resultsPager;

	PreviousClickListener(ResultsPager resultsPager) {
		super();
		this.resultsPager = resultsPager;
	}

	@Override
	public final void onClick(View v) {
		resultsPager.index = resultsPager.index == 0 ? resultsPager.results.size() - 1 : resultsPager.index - 1;
		resultsPager.refresh();
	}

}
