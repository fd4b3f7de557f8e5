/*
 * Dialog button listener that runs the action for the list view's selected row, or the action at a
 * fixed default row when no row is selected.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.ListView;

final class ActionDialogClickListener implements DialogInterface.OnClickListener {
	final TypingSettingsActivity activity;
	final ListView listView;
	final int defaultIndex;
	final TextMenuItem[] actions;

	ActionDialogClickListener(TypingSettingsActivity activity, ListView listView, int defaultIndex, TextMenuItem[] actions) {
		this.activity = activity;
		this.listView = listView;
		this.defaultIndex = defaultIndex;
		this.actions = actions;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int index = listView.getSelectedItemPosition();
		// getSelectedItemPosition returns -1 (ListView.INVALID_POSITION) when nothing is selected,
		// and -1 cannot index the actions array.
		if (index == -1) {
			index = defaultIndex;
		}
		actions[index].run();
	}
}
