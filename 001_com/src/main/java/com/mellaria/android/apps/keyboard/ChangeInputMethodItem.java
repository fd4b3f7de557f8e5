/*
 * Plain text row whose run() opens a new InputMethodPickerDialog built on the owning settings
 * dialog's context; it carries no checked state.
 */
package com.mellaria.android.apps.keyboard;

final class ChangeInputMethodItem extends TextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	ChangeInputMethodItem(KeyboardSettingsDialog settingsDialog, String text) 
	{
		super(text);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		new InputMethodPickerDialog(owner.context).show();
	}
}
