/*
 * Shows a multiple-choice list of five kinds of input field for which suggestions are allowed, and
 * saves the choices to AppSettings when the dialog is confirmed. onPrepareDialogBuilder loads the
 * current settings into checkedStates and checks the matching rows. onDialogClosed writes them
 * back and then drops the array.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.SeparatedListAdapter;

public class AllowSuggestionsPreference extends KeyboardDialogPreference
{
	/**
	 * Indexed by row: 0 email, 1 web address, 2 auto-complete, 3 suggestion filter, 4 suggestion
	 * request disabled. The labels, the loading order and the setters in onDialogClosed all rely
	 * on this order.
	 */
	boolean[] checkedStates;
	
	public AllowSuggestionsPreference(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder paramBuilder)
	{
		super.onPrepareDialogBuilder(paramBuilder);
		
		AppSettings localAppSettings = AppSettings.getInstance(getContext());
		checkedStates = new boolean[] { localAppSettings.isEmailAddressSuggestionAllowed(), localAppSettings.isWebAddressSuggestionAllowed(), localAppSettings.isAutoCompleteAllowed(), localAppSettings.isSuggestionFilterEnabled(), localAppSettings.isSuggestionRequestDisabled() };
		
		ListView localListView = KeyboardUtils.createThemedListView(getContext());
		localListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		SeparatedListAdapter localSeparatedListAdapter = new MultipleChoiceAdapter2(this, localListView.getContext());
		localSeparatedListAdapter.addItems(new String[] {"Email addresses", "Web addresses", "Fields with their own suggestions", "Fields used to filter items", "Fields that request suggestions to be disabled" });
		localListView.setAdapter(localSeparatedListAdapter);
		for (int i=0; ; i++)
		{
			if (i>=checkedStates.length)
			{
				localListView.setOnItemClickListener(new AllowSuggestionsClickListener(this, localListView));
				paramBuilder.setView(localListView);
				return;
			}
			localListView.setItemChecked(i, checkedStates[i]);
		}
	}
	
	@Override
	protected void onDialogClosed(boolean paramBoolean)
	{
		super.onDialogClosed(paramBoolean);
		if (paramBoolean)
		{
			AppSettings localAppSettings = AppSettings.getInstance(getContext());
			localAppSettings.setEmailAddressSuggestionAllowed(checkedStates[0]);
			localAppSettings.setWebAddressSuggestionAllowed(checkedStates[1]);
			localAppSettings.setAutoCompleteAllowed(checkedStates[2]);
			localAppSettings.setSuggestionFilterEnabled(checkedStates[3]);
			localAppSettings.setSuggestionRequestDisabled(checkedStates[4]);
		}
		// Cleared on every close, so a positive close works only after onPrepareDialogBuilder has
		// filled the array again.
		checkedStates = null;
	}
}
