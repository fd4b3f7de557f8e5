/*
 * Keeps the activity it was built with and passes it to a static TypingSettingsActivity helper
 * when the menu runs it. It holds no other state.
 */
package com.mellaria.android.apps.keyboard;

final class TypingSettingsSecondTask extends TextMenuItem
{
	final TypingSettingsActivity activity;
	
	TypingSettingsSecondTask(TypingSettingsActivity typingsettingsactivity, String s)
	{
		super(s);
		activity = typingsettingsactivity;
	}
	
	@Override
	public final void run()
	{
		// Menu item whose run() calls TypingSettingsActivity.startCalibration.
		TypingSettingsActivity.startCalibration(activity);
	}
}
