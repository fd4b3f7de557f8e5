/*
 * Settings row for compact keys: run() passes the checked flag to keyboardService.setCompact, and
 * its starting state comes from the keyboard view's isCompactLayout().
 */
package com.mellaria.android.apps.keyboard;

final class CompactKeysItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	CompactKeysItem(KeyboardSettingsDialog settingsDialog, String text, boolean compactKeys) 
	{
		super(text, compactKeys);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		owner.keyboardService.setCompact(checked);
	}
}
