/*
 * A list preference whose default value is AppSettings' default full-screen mode for this context,
 * turned into its lowercased string form.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

public class FullScreenModePreference extends CustomListPreference {
	public FullScreenModePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final String getDefaultValue() {
		// The English locale keeps the lowercasing the same whatever the device language is.
		return AppSettings.getDefaultFullScreenMode(getContext()).toString().toLowerCase(Locale.ENGLISH);
	}
}
