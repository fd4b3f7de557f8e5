/*
 * Registers the Tango and Minimal icon themes and exposes "tango" as the default. getAll builds
 * the unmodifiable list and name map once, inside a lock, and getDefault reads that map. mapIcon
 * asks a subclass's findIcon for a replacement and falls back to the given id.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Supported icon theme.
 */
public abstract class IconTheme {

	public final String name;
	public final String label;

	public static IconTheme getDefault() {

		// The getAll call fills themesByName before the lookup, even though its result is unused.
		Collection<IconTheme> themes = getAll();
		IconTheme preferred = themesByName.get("tango");
		return preferred;
	}

	public static Collection<IconTheme> getAll() {

		if (themes == null) {

			synchronized (IconTheme.class) {

				if (themes == null) {

					List<IconTheme> list = new LinkedList<IconTheme>();

					list.add(new TangoIconTheme());
					list.add(new MinimalIconTheme());

					list = Collections.unmodifiableList(list);

					Map<String, IconTheme> byName = new HashMap<String, IconTheme>();

					for (IconTheme theme : list) {
						byName.put(theme.name, theme);
					}

					themesByName = byName;
					themes = list;
				}
			}
		}

		return themes;
	}

	public IconTheme(String name, String label) {

		this.name = name;
		this.label = label;
	}

	/**
	 * When findIcon returns 0 the legacy id is kept, so TangoIconTheme, which inherits the
	 * 0-returning findIcon, always yields the original drawable.
	 */
	public final int mapIcon(int legacy) {
		int icon = findIcon(legacy);
		return (icon != 0) ? icon : legacy;
	}

	public int findIcon(int legacy) {
		return 0;
	}

	public String toString() {
		return label;
	}

	private static volatile List<IconTheme> themes;
	private static volatile Map<String, IconTheme> themesByName;
}
