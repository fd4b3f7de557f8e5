/*
 * Three modes. fromName matches a name case-insensitively and falls back to WHEN_COVERING for a
 * null or unknown name.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum CoveringMode {
	ALWAYS,
	WHEN_COVERING,
	NEVER;

	/**
	 * Parses a value from a string.
	 */
	public static CoveringMode fromName(String name) {
		CoveringMode mode;
		try {
			mode = CoveringMode.valueOf(name.toUpperCase(Locale.ENGLISH));
		} catch (Exception e) {
			mode = WHEN_COVERING;
		}
		return mode;
	}
}
