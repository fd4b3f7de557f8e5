/*
 * Click handler that opens input method settings, falling back to language settings and then the
 * main settings screen when no activity is found.
 */
package com.mellaria.android.apps.keyboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

final class InputMethodSettingsClickListener implements View.OnClickListener {
	final SetUpActivity activity;
	InputMethodSettingsClickListener(final SetUpActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(final View v) {
		final Intent intent=KeyboardUtils.createIntent();
		// Each fallback runs only if the previous start throws ActivityNotFoundException; one
		// intent is reused with only its action changed.
		try {
			intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
			KeyboardUtils.startActivitySafely(this.activity, intent);
		} catch (final ActivityNotFoundException e1) {
			try {
				intent.setAction("android.settings.LOCALE_SETTINGS");
				KeyboardUtils.startActivitySafely(this.activity, intent);
			} catch (final ActivityNotFoundException e2) {
				try {
					intent.setAction("android.settings.SETTINGS");
					KeyboardUtils.startActivitySafely(this.activity, intent);
				} catch (final ActivityNotFoundException e3) {
					e3.printStackTrace();
				}
			}
		}
	}
}
