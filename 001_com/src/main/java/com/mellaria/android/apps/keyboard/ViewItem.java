package com.mellaria.android.apps.keyboard;

/**
 * Opens the view picker dialog.
 */
final class ViewItem extends TextMenuItem 
{
	final KeyboardSettingsDialog owner;

	ViewItem(KeyboardSettingsDialog settingsDialog, String text) 
	{
		super(text);
		owner = settingsDialog;
	}

	@Override
	public final void run() 
	{
		new ViewSettingsDialog(owner.keyboardService).show();
	}
}
