/*
 * Captures the activity at construction and passes it to a static TypingSettingsActivity helper
 * when the menu runs the item. It holds no other state.
 */
package com.mellaria.android.apps.keyboard;

final class TypingSettingsTask extends TextMenuItem
{
	final TypingSettingsActivity activity;
	
	TypingSettingsTask(TypingSettingsActivity typingsettingsactivity, String s)
	{
		super(s);
		activity = typingsettingsactivity;
	}
	
	@Override
	public final void run()
	{
		// Menu item whose run() calls TypingSettingsActivity.resetCalibration.
		TypingSettingsActivity.resetCalibration(activity);
	}
}
