/*
 * Settings row whose run() stores its checked flag with settings.setTypingProtectionEnabled; the
 * dialog lists it only while isAnyTypingProtectionOn() is true.
 */
package com.mellaria.android.apps.keyboard;

final class TypingProtectionItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	TypingProtectionItem(KeyboardSettingsDialog settingsDialog, String text, boolean typingProtectionEnabled) 
	{
		super(text, typingProtectionEnabled);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		owner.keyboardService.settings.setTypingProtectionEnabled(checked);
	}
}
