/*
 * Visibility choices by keyboard state or orientation; parse ignores case and returns ALWAYS for a
 * null or unknown string.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum ScreenVisibilityMode {
	ALWAYS,
	KEYBOARD_SHOWN,
	KEYBOARD_HIDDEN,
	PORTRAIT,
	LANDSCAPE,
	NEVER;

	public static ScreenVisibilityMode parse(final String value) {
		ScreenVisibilityMode mode;
		try {
			mode = ScreenVisibilityMode.valueOf(value.toUpperCase(Locale.ENGLISH));
		} catch (final Exception e) {
			mode = ScreenVisibilityMode.ALWAYS;
		}
		return mode;
	}
}
