/*
 * Plain text row whose run() calls keyboardService.minimizeKeyboard(); the dialog adds it only
 * when canMinimize() returns true.
 */
package com.mellaria.android.apps.keyboard;

final class MinimizeKeyboardItem extends TextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	MinimizeKeyboardItem(KeyboardSettingsDialog settingsDialog, String text) 
	{
		super(text);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		owner.keyboardService.minimizeKeyboard();
	}
}
