/*
 * Sectioned list adapter for InputMode items: formatItem casts each item and shows its getLabel
 * text for context_, not for the superclass context; other item types throw ClassCastException.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

import unnamed.SeparatedListAdapter;

final class GestureActionAdapter extends SeparatedListAdapter
{
	final GestureActionPreference preference;
	final Context context;

	GestureActionAdapter( GestureActionPreference preference_, Context superContext, Context context_ )
	{
		super( superContext );

		this.preference = preference_;
		this.context = context_;
	}

	@Override
	protected final CharSequence formatItem( Object o )
	{
		final InputMode action = (InputMode)o;
		return action.getLabel( this.context );
	}
}
