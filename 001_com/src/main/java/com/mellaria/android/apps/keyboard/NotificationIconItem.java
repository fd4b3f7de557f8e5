/*
 * Settings row mapping its checked flag to an activation mode: checked stores WHEN_SHOWING,
 * unchecked WHEN_NOT_ACTIVE, so a stored ALWAYS, which shows as checked, becomes WHEN_SHOWING when
 * run() sees the row checked.
 */
package com.mellaria.android.apps.keyboard;

final class NotificationIconItem extends CheckableTextMenuItem 
{
	final KeyboardSettingsDialog owner;

	// -----------------------------------------------------------------------
	NotificationIconItem(KeyboardSettingsDialog settingsDialog, String text, boolean checked) 
	{
		super(text, checked);
		owner = settingsDialog;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		final ActivationMode mode = checked ? ActivationMode.WHEN_SHOWING : ActivationMode.WHEN_NOT_ACTIVE;
		owner.keyboardService.settings.setNotificationIconMode(mode);
	}
}
