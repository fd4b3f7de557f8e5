package com.mellaria.android.apps.keyboard;

import android.content.Context;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Locale;

import unnamed.AndroidVersion;

/**
 * The themes available for the virtual keyboard.
 */
enum KeyboardTheme implements CharSequence
{
	/**
	 * The label backs the CharSequence methods, so a theme can be shown directly as list text.
	 */
	BLACK(R.style.Theme_Black, "Black", true, false),
	DARK(R.style.Theme, "Dark", true, true),
	LIGHT(R.style.Theme_Light, "Light", true, false),
	/**
	 * Holo themes are available only on API level 11 and above.
	 */
	HOLO_BLACK(R.style.Theme_Holo_Black, "Holo Black", AndroidVersion.SDK_INT >= 11, false),
	HOLO_DARK(R.style.Theme_Holo, "Holo Dark", AndroidVersion.SDK_INT >= 11, true),
	HOLO_LIGHT(R.style.Theme_Holo_Light, "Holo Light", AndroidVersion.SDK_INT >= 11, true),
	HOLO_LIGHT_DARK_ACTION_BAR(R.style.Theme_Holo_Light_DarkActionBar, "Holo Light (with dark action bar)", AndroidVersion.SDK_INT >= 11, false);
	
	/**
	 * Parses a value from a string.
	 * 
	 * @param name A name identical to one of the values.
	 * @param forDarkMode If <code>true</code>, then only themes with the dark flag set are accepted.
	 * @return The theme that matches the name, otherwise, the default theme.
	 */
	static KeyboardTheme fromName(String name, boolean forDarkMode)
	{
		// A null, unknown or unavailable name falls back to the default. In dark mode, a theme
		// without the dark flag also falls back.
		KeyboardTheme theme;
		try
		{
			theme = KeyboardTheme.valueOf(name.toUpperCase(Locale.ENGLISH));
			if (theme.available)
			{
				if (!forDarkMode)
				{
					return theme;
				}
				else if (theme.dark)
				{
					return theme;
				}
			}
		}
		catch (Exception e)
		{
		}
		
		theme = defaultFor(forDarkMode);
		return theme;
	}
	
	/**
	 * Returns the default theme for the current Android version.
	 * 
	 * @param forDarkMode If <code>true</code>, then a theme with the dark flag set is returned.
	 * @return The default theme for the current Android version.
	 */
	static KeyboardTheme defaultFor(boolean forDarkMode)
	{
		// For example, API level 10 with forDarkMode true gives DARK, and API level 11 with false
		// gives HOLO_BLACK.
		return (AndroidVersion.SDK_INT >= 11)
				? (forDarkMode) ? HOLO_DARK : HOLO_BLACK
				: (forDarkMode) ? DARK : BLACK;
	}
	
	final int styleRes;
	final String label;
	final boolean available;
	final boolean dark;
	
	KeyboardTheme(int styleRes, String label, boolean available, boolean dark)
	{
		this.styleRes = styleRes;
		this.label = label;
		this.available = available;
		this.dark = dark;
	}
	
	final String getLowerName()
	{
		return name().toLowerCase(Locale.ENGLISH); 
	}

	/**
	 * Returns the dark variant of this theme.
	 */
	final KeyboardTheme getDarkVariant()
	{
		// BLACK and HOLO_BLACK map to themselves, other Holo themes map to HOLO_DARK, and the
		// remaining themes map to DARK.
		KeyboardTheme theme;
		switch (this)
		{
		case BLACK:
			theme = BLACK;
			break;
		case HOLO_BLACK:
			theme = HOLO_BLACK;
			break;
		case HOLO_DARK:
		case HOLO_LIGHT:
		case HOLO_LIGHT_DARK_ACTION_BAR:
			theme = HOLO_DARK;
			break;
		default:
			theme = DARK;
			break;
		}
		return theme;
	}

	/**
	 * Returns the light variant of this theme.
	 */
	final KeyboardTheme getLightVariant()
	{
		KeyboardTheme theme;
		switch (this)
		{
		case HOLO_BLACK:
		case HOLO_DARK:
		case HOLO_LIGHT:
		case HOLO_LIGHT_DARK_ACTION_BAR:
			theme = HOLO_LIGHT;
			break;
		default:
			theme = LIGHT;
			break;
		}
		return theme;
	}

	/**
	 * Returns the resource ID of the translucent equivalent to this theme, 0 if it does not exist.
	 */
	final int getTranslucentStyle(Context context)
	{
		// Looks up "<style entry name>.Translucent" in the app's own package. getIdentifier
		// returns 0 when no such style exists.
		String styleName = context.getResources().getResourceEntryName(styleRes) + ".Translucent";
		return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
	}

	@Override
	public final char charAt(int i)
	{
		return label.charAt(i);
	}

	@Override
	public final int length()
	{
		return label.length();
	}

	@Override
	public final CharSequence subSequence(int start, int end)
	{
		return label.subSequence(start, end);
	}

	@Override
	public final String toString()
	{
		return label;
	}

}
