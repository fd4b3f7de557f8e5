/*
 * Orientation-based visibility choices; parse matches a string case-insensitively and returns
 * NEVER for a null or unrecognised value.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum OrientationVisibility {
	ALWAYS,
	PORTRAIT,
	LANDSCAPE,
	NEVER;

	public static OrientationVisibility parse(final String value) {
		OrientationVisibility mode;
		try {
			mode = OrientationVisibility.valueOf(value.toUpperCase(Locale.ENGLISH));
		} catch (final Exception e) {
			mode = OrientationVisibility.NEVER;
		}
		return mode;
	}
}
