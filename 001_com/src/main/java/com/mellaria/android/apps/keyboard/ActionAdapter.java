/*
 * Sectioned list adapter for KeyboardLayout items: formatItem casts each item and shows
 * getLayoutName for context_, not for the superclass context; an item of any other type throws
 * ClassCastException.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

import unnamed.SeparatedListAdapter;

final class ActionAdapter extends SeparatedListAdapter
{
	final GestureActionPreference preference;
	final Context context;

	ActionAdapter( GestureActionPreference preference_, Context superContext, Context context_ )
	{
		super( superContext );

		this.preference = preference_;
		this.context = context_;
	}

	@Override
	protected final CharSequence formatItem( Object o )
	{
		final KeyboardLayout layout = (KeyboardLayout)o;
		return layout.getLayoutName( this.context );
	}
}
