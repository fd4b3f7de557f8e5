/*
 * Two positions with a case-insensitive parser; parse returns AFTER for any null or unknown name.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum Placement {
	
	BEFORE,
	AFTER;
	
	
	public static Placement parse(final String name) {
		try {
			return Placement.valueOf(name.toUpperCase(Locale.ENGLISH));
		} catch (Exception e) {
			return AFTER;
		}
	}

}
