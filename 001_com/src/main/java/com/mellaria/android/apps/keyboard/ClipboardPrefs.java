/*
 * Reads whether the clipboard feature is on from the app's default shared preferences. When the
 * key has never been stored, it falls back to a boolean resource.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mellaria.android.apps.keyboard.trial.R;

final class ClipboardPrefs {
	public static boolean isClipboardEnabled(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("clipboard_enabled", context.getResources().getBoolean(R.bool.default_clipboard_enabled));
	}
}
