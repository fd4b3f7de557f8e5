/*
 * Item click listener for a list shown inside an alert dialog: it dismisses the dialog, then runs
 * the action at the clicked position.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ActionListItemClickListener implements AdapterView.OnItemClickListener
{
	final TypingSettingsActivity activity;
	final AlertDialog dialog;
	final TextMenuItem[] actions;

	ActionListItemClickListener(TypingSettingsActivity typingsettingsactivity, AlertDialog dialog, TextMenuItem[] actions)
	{
		activity = typingsettingsactivity;
		this.dialog = dialog;
		this.actions = actions;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		dialog.dismiss();
		// Each list position must be a valid index into actions, so the list rows and this array
		// have to line up one to one.
		actions[position].run();
	}
}
