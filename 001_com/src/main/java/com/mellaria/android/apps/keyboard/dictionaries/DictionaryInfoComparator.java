/*
 * Orders dictionaries by display name using a collator for the default locale. SECONDARY strength
 * ignores case but not accents, so "english" and "English" compare equal while "é" still sorts
 * apart from "e".
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class DictionaryInfoComparator implements Comparator {
	private final Collator collator = Collator.getInstance(Locale.getDefault());

	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		DictionaryInfo info1 = (DictionaryInfo)paramObject1;
		DictionaryInfo info2 = (DictionaryInfo)paramObject2;
		return collator.compare(info1.getName(), info2.getName());
	}

	public DictionaryInfoComparator() {
		collator.setStrength(Collator.SECONDARY);
	}
}
