/*
 * Handles a tap on a row of a list dialog: the tapped position and the adapter go to
 * GestureActionPreference.selectDictionary, and only after that does the dialog close.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import unnamed.SeparatedListAdapter;

final class ActionItemDismissListener implements AdapterView.OnItemClickListener
{
	final GestureActionPreference preference;
	final SeparatedListAdapter adapter;
	final AlertDialog dialog;

	ActionItemDismissListener( GestureActionPreference preference_, SeparatedListAdapter adapter_, AlertDialog dialog_ )
	{
		this.preference = preference_;
		this.adapter = adapter_;
		this.dialog = dialog_;
	}

	public final void onItemClick( final AdapterView<?> parent, final View view, final int position, final long id )
	{
		// The position is passed exactly as the list reports it, and the selection is applied
		// before dismiss runs.
		this.preference.selectDictionary( this.adapter, position );
		this.dialog.dismiss();
	}
}
