/*
 * Button list adapter for GestureActionPreference that draws every row with the single-choice list
 * item layout and takes the row text from the platform's text1 view, whatever the position.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import com.mellaria.android.apps.keyboard.trial.R;

final class SingleChoiceAdapter extends ButtonListAdapter
{
	final GestureActionPreference preference;

	SingleChoiceAdapter( GestureActionPreference preference_, Context context )
	{
		super( context );
		this.preference = preference_;
	}

	@Override
	protected final int getLayoutResource( int position, ViewGroup parent )
	{
		return R.layout.list_item_single_choice;
	}

	@Override
	protected final int getTextViewId( int position )
	{
		return android.R.id.text1;
	}
}
