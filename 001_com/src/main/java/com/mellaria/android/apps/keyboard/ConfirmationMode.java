/*
 * Three confirmation choices; parse matches a string case-insensitively and falls back to ONCE
 * when it is null or unknown.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum ConfirmationMode {
	YES,
	ONCE,
	NO;

	public static ConfirmationMode parse(final String value) {
		ConfirmationMode mode;
		try {
			mode = ConfirmationMode.valueOf(value.toUpperCase(Locale.ENGLISH));
		} catch (final Exception e) {
			mode = ConfirmationMode.ONCE;
		}
		return mode;
	}
}
