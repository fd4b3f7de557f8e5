/*
 * Adapter for the layout picker that renders every row with the single-choice item layout and
 * otherwise keeps the base binding.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

public final class LayoutPickerAdapter extends ListAdapterBase {
	final LayoutPickerDialog pickerDialog;

	protected LayoutPickerAdapter(LayoutPickerDialog pickerDialog, Context context) {
		super(context);

        this.pickerDialog = pickerDialog;
	}

	@Override
	protected final int getLayoutResource(int position, ViewGroup parent) {
		return R.layout.list_item_single_choice;
	}

	@Override
	protected final void onBindTextView(int position, TextView textView, ViewGroup parent) {
		super.onBindTextView(position, textView, parent);
	}
}
