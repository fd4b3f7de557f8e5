/*
 * Settings row whose run() stores its checked flag through settings.setVibrateOn on the keyboard
 * service.
 */
package com.mellaria.android.apps.keyboard;

final class VibrationItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	VibrationItem(KeyboardSettingsDialog settingsDialog, String text, boolean vibrateOn) 
	{
		super(text, vibrateOn);
		owner = settingsDialog;
	}

	@Override
	public final void run() 
	{
		owner.keyboardService.settings.setVibrateOn(checked);
	}
}
