/*
 * Settings row for the tool bar: run() passes its checked flag to keyboardService.setToolBarShown,
 * and its starting state comes from toolBar.isShown().
 */
package com.mellaria.android.apps.keyboard;

final class ToolBarItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	ToolBarItem(KeyboardSettingsDialog settingsDialog, String text, boolean shown) 
	{
		super(text, shown);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		owner.keyboardService.setToolBarShown(checked);
	}
}
