/*
 * Back button handler for the View dialog: it opens a fresh KeyboardSettingsDialog on the same
 * keyboard service.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class ViewDialogBackListener implements DialogInterface.OnClickListener 
{
	final ViewSettingsDialog owner;

	ViewDialogBackListener(ViewSettingsDialog viewSettingsDialog) 
	{
		owner = viewSettingsDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		new KeyboardSettingsDialog(owner.keyboardService).show();
	}
}
