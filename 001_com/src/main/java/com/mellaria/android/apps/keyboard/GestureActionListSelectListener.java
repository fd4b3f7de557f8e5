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
		// The position comes from the list selection and not from the button index in which. If no
		// row is selected, -1 is forwarded as is.
		final int position = this.listView.getSelectedItemPosition();
		
		preference.selectView( adapter, position );
	}
}
