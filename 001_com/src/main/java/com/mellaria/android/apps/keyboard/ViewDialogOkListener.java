/*
 * OK button handler for the View dialog: it reads the ModeLabel at owner.selectedIndex, the
 * position recorded when the list was filled, and applies its mode.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class ViewDialogOkListener implements DialogInterface.OnClickListener 
{
	final ViewSettingsDialog owner;

	ViewDialogOkListener(ViewSettingsDialog viewSettingsDialog) 
	{
		owner = viewSettingsDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) 
	{
		ModeLabel label = (ModeLabel) owner.adapter.getItem(owner.selectedIndex);
		owner.keyboardService.setInputMode(label.mode);
	}
}
