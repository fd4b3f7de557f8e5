/*
 * Settings row that maps its checked flag onto a preview mode, checked storing ALWAYS and
 * unchecked DRAGGING; the dialog shows it checked only for ALWAYS, so any other stored mode
 * appears unchecked.
 */
package com.mellaria.android.apps.keyboard;

final class KeyPreviewsItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	KeyPreviewsItem(KeyboardSettingsDialog settingsDialog, String text, boolean previewsChecked) 
	{
		super(text, previewsChecked);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		final KeyPreviewMode mode = checked ? KeyPreviewMode.ALWAYS : KeyPreviewMode.DRAGGING;
		owner.keyboardService.settings.setKeyPreviewMode(mode);
	}
}
