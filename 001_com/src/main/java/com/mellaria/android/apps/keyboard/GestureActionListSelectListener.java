package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.ListView;

import unnamed.SeparatedListAdapter;

final class GestureActionListSelectListener implements DialogInterface.OnClickListener
{
	final GestureActionPreference preference;
	final SeparatedListAdapter adapter;
	final ListView listView;

	GestureActionListSelectListener( GestureActionPreference preference_, SeparatedListAdapter adapter_, ListView listView_ )
	{
		this.preference = preference_;
		this.adapter = adapter_;
		this.listView = listView_;
	}

	public final void onClick( final DialogInterface dialog, final int which )
	{
		final GestureActionPreference preference = this.preference;
		final SeparatedListAdapter adapter = this.adapter;
		// The position is the list's checked row (preset when the dialog opened), not the button
		// index in which. A selection would be -1 in touch mode.
		final int position = this.listView.getCheckedItemPosition();
		
		preference.selectView( adapter, position );
	}
}
