/*
 * Plain text row whose run() opens a new KeyboardResizeOverlay on the keyboard service reached
 * through the owning dialog; it has no checked state.
 */
package com.mellaria.android.apps.keyboard;

final class KeyboardHeightItem extends TextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	KeyboardHeightItem(KeyboardSettingsDialog settingsDialog, String text) 
	{
		super(text);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		new KeyboardResizeOverlay(owner.keyboardService).show();
	}
}
