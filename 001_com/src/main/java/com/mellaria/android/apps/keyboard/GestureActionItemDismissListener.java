/*
 * Row-tap handler for a list dialog: it passes the tapped position and its adapter to
 * GestureActionPreference.selectLayout, then dismisses the dialog, so the choice is applied before
 * the dialog closes.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import unnamed.SeparatedListAdapter;

final class GestureActionItemDismissListener implements AdapterView.OnItemClickListener
{
	final GestureActionPreference preference;
	final SeparatedListAdapter adapter;
	final AlertDialog dialog;

	GestureActionItemDismissListener( GestureActionPreference preference_, SeparatedListAdapter adapter_, AlertDialog dialog_ )
	{
		this.preference = preference_;
		this.adapter = adapter_;
		this.dialog = dialog_;
	}

	public final void onItemClick( final AdapterView<?> parent, final View view, final int position, final long id )
	{
		this.preference.selectLayout( this.adapter, position );
		this.dialog.dismiss();
	}
}
