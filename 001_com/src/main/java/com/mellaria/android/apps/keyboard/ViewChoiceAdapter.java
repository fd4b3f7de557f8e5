/*
 * List adapter for the View dialog that renders every row, whatever the item, with the
 * single-choice layout so the list view can mark one row; binding adds nothing beyond the base
 * adapter's text.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

public final class ViewChoiceAdapter extends ListAdapterBase 
{
	final ViewSettingsDialog owner;

	// -----------------------------------------------------------------------
	protected ViewChoiceAdapter(ViewSettingsDialog settingsDialog, Context context) 
	{
		super(context);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	protected final int getLayoutResource(int position, ViewGroup parent) 
	{
		return R.layout.list_item_single_choice;
	}

	// -----------------------------------------------------------------------
	@Override
	protected final void onBindTextView(int position, TextView textView, ViewGroup parent) 
	{
		super.onBindTextView(position, textView, parent);
	}
}
