/*
 * Sectioned list adapter for AllowSuggestionsPreference that inflates every row from the
 * multiple-choice list item layout, whatever the position and parent, and keeps the preference in
 * a field.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

final class MultipleChoiceAdapter2 extends SeparatedListAdapter
{
	final AllowSuggestionsPreference preference;

	MultipleChoiceAdapter2( AllowSuggestionsPreference preference_, Context context )
	{
		super( context );
		this.preference = preference_;
	}

	@Override
	protected final int getLayoutResource( int position, ViewGroup parent )
	{
		return R.layout.list_item_multiple_choice;
	}
}
