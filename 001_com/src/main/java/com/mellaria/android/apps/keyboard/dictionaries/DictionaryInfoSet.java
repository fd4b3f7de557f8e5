/*
 * Keeps insertion order for display and a locale map for lookups; add and clear update both
 * together.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

// Ordered set of dictionaries that is also indexed by locale.
final class DictionaryInfoSet extends LinkedHashSet {
	final Map<String, DictionaryInfo> infoByName = new HashMap<String, DictionaryInfo>();

	private DictionaryInfoSet() {}

	DictionaryInfoSet(byte ignored) {
		this();
	}

	@Override
	public final boolean add(Object o) {
		return addInfo((DictionaryInfo) o);
	}

	/**
	 * Always returns true. For a duplicate the set is unchanged, but the map entry for that locale
	 * is replaced by the newer value.
	 */
	public final boolean addInfo(DictionaryInfo value) {
		super.add(value);
		infoByName.put(value.getLocale(), value);
		return true;
	}

	@Override
	public final void clear() {
		super.clear();
		infoByName.clear();
	}
}
