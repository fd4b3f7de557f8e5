/*
 * Settings row for the camera overlay: run() passes the item's checked flag to
 * keyboardService.setCameraShown through the owning dialog, which adds the row only on Gingerbread
 * or later.
 */
package com.mellaria.android.apps.keyboard;

final class CameraOverlayItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	CameraOverlayItem(KeyboardSettingsDialog settingsDialog, String text, boolean cameraVisible) 
	{
		super(text, cameraVisible);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		owner.keyboardService.setCameraShown(checked);
	}
}
