package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum ActionKeyVisibility {

	ALWAYS,

	NO_ACTION_KEY,

	NEVER;

	/** Parses a preference value, falling back to {@link #NO_ACTION_KEY}. */
	public static ActionKeyVisibility parse(final String value) {
		ActionKeyVisibility mode;
		try {
			mode = ActionKeyVisibility.valueOf(value.toUpperCase(Locale.ENGLISH));
		} catch (final Exception e) {
			mode = ActionKeyVisibility.NO_ACTION_KEY;
		}
		return mode;
	}
}
