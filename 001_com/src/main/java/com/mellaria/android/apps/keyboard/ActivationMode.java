/*
 * Options for when the notification icon shows; parse ignores case, and a null or unknown string
 * makes valueOf throw, so WHEN_SHOWING is returned.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

/**
 * When to show the notification icon.
 */
public enum ActivationMode {
	ALWAYS, WHEN_SHOWING, WHEN_NOT_ACTIVE, NEVER;

	public static ActivationMode parse(final String value) {
		ActivationMode mode;
		try {
			mode = ActivationMode.valueOf(value.toUpperCase(Locale.ENGLISH));
		} catch (final Exception e) {
			mode = ActivationMode.WHEN_SHOWING;
		}
		return mode;
	}
}
