package com.mellaria.android.apps.keyboard;

import java.util.Locale;

/**
 * Indicates the action to take when encountering an unknown word in the text.
 */
public enum UnknownWordAction {
	ADD,
	ADD_REPLACEMENT,
	IGNORE,
	PROMPT;
	
	public static UnknownWordAction fromName(String name) {
		// A null name throws here, before the try. Any other unknown name gives IGNORE.
		String nameUC = name.toUpperCase(Locale.ENGLISH);
		UnknownWordAction action;
		try {
			action = UnknownWordAction.valueOf(nameUC.toUpperCase(Locale.ENGLISH));
		} catch (Exception e) {
			action = IGNORE;
		}
		return action;
	}
}
