/*
 * Settings row for arrow keys: run() hands the item's checked flag to
 * keyboardService.setArrowKeysShown, reaching the service through the owning
 * KeyboardSettingsDialog.
 */
package com.mellaria.android.apps.keyboard;

final class ArrowKeysItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	ArrowKeysItem(KeyboardSettingsDialog settingsDialog, String text, boolean arrowKeysVisible) 
	{
		super(text, arrowKeysVisible);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		owner.keyboardService.setArrowKeysShown(checked);
	}
}
