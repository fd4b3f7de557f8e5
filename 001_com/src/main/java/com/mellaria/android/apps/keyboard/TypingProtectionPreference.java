/*
 * Dialog preference where the user picks, in a multi-choice list, which keyboard parts are
 * disabled while typing. The list is built and pre-checked from AppSettings when the dialog is
 * prepared, then kept in a field. On close it is read back: a positive result writes every flag to
 * AppSettings, and a negative one changes nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.SeparatedListAdapter;

public class TypingProtectionPreference extends KeyboardDialogPreference {

	/**
	 * Built in onPrepareDialogBuilder and read in onDialogClosed, so it is only valid after the
	 * dialog has been prepared.
	 */
	private ListView listView;

	public TypingProtectionPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		final String[] headers = new String[] { "Tool Bar", "Shift Key", "Enter Key", "Tap Key", "Other Modifier Keys", "Arrow Keys",
				"Physical Keys (Home, Menu, Back, Search)", "Gestures", };
		final AppSettings settings = AppSettings.getInstance(getContext());

		listView = KeyboardUtils.createThemedListView(getContext());
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		final SeparatedListAdapter listAdapter = new SeparatedListAdapter(listView.getContext());
		listAdapter.addItems(headers);
		listView.setAdapter(listAdapter);

		// The order must match the headers above and the setter indexes in onDialogClosed: index i
		// is both the row label and the flag it shows.
		final boolean[] checked = new boolean[] { settings.isToolbarDisabledWhileTyping(), settings.isShiftKeyDisabledWhileTyping(),
				settings.isEnterKeyDisabledWhileTyping(), settings.isT9KeyDisabledWhileTyping(), settings.isOtherModifiersDisabledWhileTyping(),
				settings.isArrowKeysDisabledWhileTyping(), settings.isHardKeysDisabledWhileTyping(), settings.isGesturesDisabledWhileTyping(), };
		for (int i = 0; i < checked.length; i++) {
			listView.setItemChecked(i, checked[i]);
		}

		builder.setView(listView);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			// Sized from the adapter's count, eight here, so indexes 0 to 7 below are in range.
			final boolean[] checked = new boolean[listView.getAdapter().getCount()];
			for (int i = 0; i < checked.length; i++)
				checked[i] = listView.isItemChecked(i);

			final AppSettings settings = AppSettings.getInstance(getContext());
			settings.setToolbarDisabledWhileTyping(checked[0]);
			settings.setShiftKeyDisabledWhileTyping(checked[1]);
			settings.setEnterKeyDisabledWhileTyping(checked[2]);
			settings.setT9KeyDisabledWhileTyping(checked[3]);
			settings.setOtherModifiersDisabledWhileTyping(checked[4]);
			settings.setArrowKeysDisabledWhileTyping(checked[5]);
			settings.setHardKeysDisabledWhileTyping(checked[6]);
			settings.setGesturesDisabledWhileTyping(checked[7]);
		}
	}
}
