/*
 * Settings row for the digit keys: run() passes the checked flag to
 * keyboardService.setDigitKeysShown, and the dialog offers it only for a non-compact layout.
 */
package com.mellaria.android.apps.keyboard;

final class DigitKeysItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	DigitKeysItem(KeyboardSettingsDialog settingsDialog, String text, boolean digitKeys) 
	{
		super(text, digitKeys);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		owner.keyboardService.setDigitKeysShown(checked);
	}
}
