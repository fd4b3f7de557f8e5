/*
 * Settings row whose run() stores its checked flag through settings.setSoundOn on the keyboard
 * service.
 */
package com.mellaria.android.apps.keyboard;

final class SoundItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	SoundItem(KeyboardSettingsDialog settingsDialog, String text, boolean soundOn) 
	{
		super(text, soundOn);
		owner = settingsDialog;
	}

	@Override
	public final void run() 
	{
		owner.keyboardService.settings.setSoundOn(checked);
	}
}
