/*
 * Registry of the platform styles, built once and shared by every caller. getAll fills both a list
 * and a key map on first use, using double-checked locking. getDefault calls getAll first so the
 * map exists before it looks up "honeycomb".
 */
package com.mellaria.android.apps.keyboard;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class PlatformStyle {

	public static PlatformStyle getDefault() {
		// Makes sure stylesByKey is filled; the return value is not needed here.
		PlatformStyle.getAll();
		return stylesByKey.get("honeycomb");
	}

	public static Collection<PlatformStyle> getAll() {
		// Double-checked locking relies on styles being volatile, so only one thread builds the
		// registry.
		if (null == styles) {
			synchronized (PlatformStyle.class) {
				if (null == styles) {
					List<PlatformStyle> tempList =
							new LinkedList<PlatformStyle>();
					tempList.add(new SystemStyle());
					tempList.add(new CupcakeStyle());
					tempList.add(new HoneycombStyle());
					Map<String, PlatformStyle> tempMap =
							new HashMap<String, PlatformStyle>();
					for (PlatformStyle style : tempList) {
						// Keys are the map keys; a second style with the same key would replace
						// the first.
						tempMap.put(style.key, style);
					}
					// The map is assigned before the volatile list, so a thread that sees a
					// non-null styles also sees the map.
					stylesByKey = tempMap;
					styles = Collections.unmodifiableList(tempList);
				}
			}
		}
		return styles;
	}

	public final String key;
	public final String label;

	public PlatformStyle(final String key, final String label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String toString() {
		// Used as the display text, for example in list adapters.
		return label;
	}

	private static volatile List<PlatformStyle> styles;
	private static Map<String, PlatformStyle> stylesByKey;
}
