/*
 * Row-tap handler for a toolbar-button list: it dismisses the dialog first and only then passes
 * the tapped position and the ButtonListAdapter to selectToolBarButton, the reverse order of the
 * other item listeners.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class GestureActionItemListener2 implements AdapterView.OnItemClickListener
{
	final GestureActionPreference preference;
	final AlertDialog dialog;
	final ButtonListAdapter adapter;

	GestureActionItemListener2( GestureActionPreference preference_, AlertDialog dialog_, ButtonListAdapter adapter_ )
	{
		this.preference = preference_;
		this.dialog = dialog_;
		this.adapter = adapter_;
	}

	public final void onItemClick( final AdapterView<?> parent, final View view, final int position, final long id )
	{
		this.dialog.dismiss();
		this.preference.selectToolBarButton( this.adapter, position );
	}
}
