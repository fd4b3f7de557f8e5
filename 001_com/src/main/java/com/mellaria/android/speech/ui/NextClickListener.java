/*
 * Advances the results pager by one with wrap-around: with 3 results, index 2 becomes (2+1)%3 = 0,
 * and then the pager redraws.
 */
package com.mellaria.android.speech.ui;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
	final ResultsPager resultsPager;

	NextClickListener(ResultsPager resultsPager) {
		super();
		this.resultsPager = resultsPager;
	}

	@Override
	public final void onClick(View v) {
		resultsPager.index = (resultsPager.index+1) % resultsPager.results.size();
		resultsPager.refresh();
	}

}
