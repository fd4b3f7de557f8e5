/*
 * Camera settings screen that loads its preferences from the settings_camera XML and disables
 * every camera option while the camera mode is NEVER.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;

import com.mellaria.android.apps.keyboard.trial.R;

public class CameraSettingsActivity extends KeyboardSettingsActivity {
	@Override
	protected final int getPreferencesResource() {
		return R.xml.settings_camera;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getTitle()+" - Camera");
	}
	
	@Override
	protected final void onPreferencesReady() {
		final boolean cameraEnabled = (AppSettings.getInstance(this).
				getCameraMode() != OrientationMode.NEVER);
		
		final String[] keys = new String[] {
				"camera_transparency",
				"camera_refresh_rate",
				"camera_greyscale_enabled",
				"camera_cover_notification_bar",
				"camera_cover_notification_shade",
		};
		
		// Each listed key must exist in that XML, because findPreference returns null for an
		// unknown key.
		for (final String key : keys) {
			findPreference(key).setEnabled(cameraEnabled);
		}
	}
}
