package com.mellaria.android.apps.keyboard;

/**
 * Checking stores WHEN_SHOWING, even if ALWAYS was set before. Unchecking stores WHEN_NOT_ACTIVE.
 */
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
		final NotificationIconMode mode = checked ? NotificationIconMode.WHEN_SHOWING : NotificationIconMode.WHEN_NOT_ACTIVE;
		owner.service.settings.setNotificationIconMode(mode);
	}
}
