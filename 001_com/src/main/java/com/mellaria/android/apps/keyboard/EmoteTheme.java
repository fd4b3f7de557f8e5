/*
 * Registers the two emote themes and picks one per platform level. getAll builds the unmodifiable
 * theme list and a name-to-theme map once, under a class lock. forDevice relies on that map being
 * filled first. Subclasses override mapEmote to swap a legacy emote drawable id for another one.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import unnamed.AndroidVersion;

/**
 * Supported emote themes for the current platform.
 */
public abstract class EmoteTheme {

	public final String name;
	public final String label;

	/**
	 * Returns "honeycomb" on SDK 11 or higher and "cupcake" below that; the getAll call is kept
	 * only so that themesByName is filled before the lookup.
	 */
	public static EmoteTheme forDevice() {

		Collection<EmoteTheme> themes = getAll();

		final EmoteTheme preferred;

		if (AndroidVersion.SDK_INT >= 11) {
			preferred = themesByName.get("honeycomb");
		} else {
			preferred = themesByName.get("cupcake");
		}

		return preferred;
	}

	public static Collection<EmoteTheme> getAll() {

		// This is double-checked initialisation: the unlocked check skips the lock once built, and
		// the second check inside the lock stops two threads from both building the list.
		if (themes == null) {

			synchronized (EmoteTheme.class) {

				if (themes == null) {

					List<EmoteTheme> list = new LinkedList<EmoteTheme>();

					list.add(new CupcakeEmoteTheme());
					list.add(new HoneycombEmoteTheme());

					list = Collections.unmodifiableList(list);

					Map<String, EmoteTheme> byName = new HashMap<String, EmoteTheme>();

					for (EmoteTheme theme : list) {
						byName.put(theme.name, theme);
					}

					// The map is assigned before the volatile themes field, so any thread that
					// sees a non-null themes also sees the finished map.
					themesByName = byName;
					themes = list;
				}
			}
		}

		return themes;
	}

	public EmoteTheme(String name, String label) {

		this.name = name;
		this.label = label;
	}

	/**
	 * The base theme returns 0 for every id; only HoneycombEmoteTheme overrides it here.
	 */
	public int mapEmote(int legacy) {
		return 0;
	}

	public String toString() {
		return label;
	}

	private static volatile List<EmoteTheme> themes;
	private static Map<String, EmoteTheme> themesByName;
}
