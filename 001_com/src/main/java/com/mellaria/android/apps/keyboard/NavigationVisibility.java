/*
 * Navigation visibility choices; parse matches a string case-insensitively, returning NO_NAV when
 * it is null or not a constant name.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum NavigationVisibility {
	ALWAYS,
	NO_NAV,
	PORTRAIT,
	LANDSCAPE,
	NEVER;

	public static NavigationVisibility parse(final String value) {
		NavigationVisibility mode;
		try {
			mode = NavigationVisibility.valueOf(value.toUpperCase(Locale.ENGLISH));
		} catch (final Exception e) {
			mode = NavigationVisibility.NO_NAV;
		}
		return mode;
	}
}
