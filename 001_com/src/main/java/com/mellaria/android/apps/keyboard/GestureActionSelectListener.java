package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.ListView;

final class GestureActionSelectListener implements DialogInterface.OnClickListener
{
	final GestureActionPreference preference;
	final ButtonListAdapter adapter;
	final ListView listView;

	GestureActionSelectListener( GestureActionPreference preference_, ButtonListAdapter adapter_, ListView listView_ )
	{
		this.preference = preference_;
		this.adapter = adapter_;
		this.listView = listView_;
	}

	public final void onClick( final DialogInterface dialog, final int which )
	{
		final GestureActionPreference preference = this.preference;
		final ButtonListAdapter adapter = this.adapter;
		// Uses the list's selected row, not the pressed button. With nothing selected, this is
		// ListView.INVALID_POSITION (-1), which is passed on unchanged.
		final int position = this.listView.getSelectedItemPosition();
		
		preference.selectToolBarButton( adapter, position );
	}
}
