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
		// Uses the list's checked row (preset when the dialog opened), not the pressed button. A
		// selection would be -1 in touch mode.
		final int position = this.listView.getCheckedItemPosition();
		
		preference.selectToolBarButton( adapter, position );
	}
}
