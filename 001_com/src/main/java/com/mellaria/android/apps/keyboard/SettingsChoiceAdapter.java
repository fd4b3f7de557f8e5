/*
 * List adapter for the settings dialog that gives checkable rows a multiple-choice layout and
 * shows each one's checked flag; other items keep the base layout and binding.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

public final class SettingsChoiceAdapter extends ListAdapterBase 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	protected SettingsChoiceAdapter(KeyboardSettingsDialog settingsDialog, Context context) 
	{
		super(context);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	protected final int getLayoutResource(int position, ViewGroup parent) 
	{
		// Any CheckableTextMenuItem, whatever its subclass, gets the multiple-choice row.
		return (getItem(position) instanceof CheckableTextMenuItem) ? R.layout.list_item_multiple_choice : super.getLayoutResource(
				position, parent);
	}

	// -----------------------------------------------------------------------
	@Override
	protected final void onBindTextView(int position, TextView textView, ViewGroup parent) 
	{
		super.onBindTextView(position, textView, parent);
		Object item = getItem(position);

		// The cast below relies on the TextView from list_item_multiple_choice implementing
		// Checkable; getLayoutResource picks that layout under this same instanceof test.
		if (item instanceof CheckableTextMenuItem) {
			CheckableTextMenuItem menuItem = (CheckableTextMenuItem) item;
			((Checkable) textView).setChecked(menuItem.checked);
		}
	}
}
