/*
 * Shows one result at a time under a "Results (i/n)" title, with previous and next buttons that
 * cycle through the list. The click listeners change the package-private index directly and then
 * call refresh. refresh reads results.get(index), so the list must be non-empty and the index in
 * range whenever the views are redrawn.
 */
package com.mellaria.android.speech.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.KeyboardUtils;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Collections;
import java.util.List;

public final class ResultsPager {
	// views
	private final TextView titleView;
	private final TextView textView;
	private final ImageButton previousButton;
	private final ImageButton nextButton;

	// state
	List results = Collections.emptyList();
	int index = 0;

	public ResultsPager(View view) {
		// retrieve views
		titleView = (TextView)view.findViewById(R.id.TitleView);
		textView = (TextView)view.findViewById(R.id.TextView);

		// template for the text styling
		EditText editText = new EditText(view.getContext());

		// configure results view (make it look like an EditText)
		textView.setBackgroundDrawable(editText.getBackground());
		// A throwaway EditText supplies the background, text colors and text size, so the
		// read-only result text looks like an input field.
		textView.setTextColor(editText.getTextColors());
		// getTextSize returns pixels, so the size is applied in pixel units rather than being
		// scaled a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());

		// retrieve button views
		previousButton = (ImageButton)view.findViewById(R.id.PreviousButton);
		previousButton.setImageDrawable(KeyboardUtils.getThemedDrawable(view.getContext(),R.drawable.svg_tb_previous));

		nextButton = (ImageButton)view.findViewById(R.id.NextButton);
		nextButton.setImageDrawable(KeyboardUtils.getThemedDrawable(view.getContext(),R.drawable.svg_tb_next));

		// set view listeners
		previousButton.setOnClickListener(new PreviousClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
	}

	public final void setResults(List results) {
		this.results = results;
		this.index = 0;
		refresh();
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
		refresh();
	}

	public final String getCurrent() {
		String current = results == null ? null : (String)results.get(index);
		return current;
	}

	final void refresh() {
		// List.get throws if the list is empty or the index is out of range. For index 0 of 3
		// results, the title below reads "Results (1/3)".
		String result = (String)results.get(index);
		// update views
		titleView.setText("Results (" + (index + 1) + "/" + results.size() + ")");
		textView.setText(result);
	}

}
