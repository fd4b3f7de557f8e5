/*
 * Plain text row whose run() opens a new LayoutPickerDialog on the keyboard service, reached
 * through the owning settings dialog.
 */
package com.mellaria.android.apps.keyboard;

final class LayoutItem2 extends TextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	LayoutItem2(KeyboardSettingsDialog settingsDialog, String text) 
	{
		super(text);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		new LayoutPickerDialog(owner.keyboardService).show();
	}
}
