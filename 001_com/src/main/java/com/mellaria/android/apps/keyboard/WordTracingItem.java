/*
 * Settings row for word tracing: run() passes its checked flag to
 * keyboardService.setTracingEnabled, and the dialog hides the row when j() returns 3.
 */
package com.mellaria.android.apps.keyboard;

final class WordTracingItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	WordTracingItem(KeyboardSettingsDialog settingsDialog, String text, boolean wordTracingOn) 
	{
		super(text, wordTracingOn);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		owner.keyboardService.setTracingEnabled(checked);
	}
}
