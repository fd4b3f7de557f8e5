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

		Collection<IconTheme> themes = getAll();
		// The call to getAll builds themesByName; "tango" is the default.
		IconTheme preferred = themesByName.get("tango");
		return preferred;
	}

	public static Collection<IconTheme> getAll() {

		if (themes == null) {

			// The second null check inside the lock keeps two callers from both building the list.
			synchronized (IconTheme.class) {

				if (themes == null) {

					themes = new LinkedList<IconTheme>();

					themes.add(new TangoIconTheme());
					themes.add(new MinimalIconTheme());

					themes = Collections.unmodifiableList(themes);

					themesByName = new HashMap<String, IconTheme>();

					for (IconTheme theme : themes) {
						themesByName.put(theme.name, theme);
					}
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
	 * Android resource ids are never 0, so 0 from findIcon means the legacy icon is kept.
	 */
	public final int mapIcon(int legacy) {
		int icon = findIcon(legacy);
		return (icon != 0) ? icon : legacy;
	}

	/**
	 * Subclasses return 0 for icons they do not replace.
	 */
	public int findIcon(int legacy) {
		return 0;
	}

	public String toString() {
		return label;
	}

	private static List<IconTheme> themes;
	private static Map<String, IconTheme> themesByName;
}
