/*
 * List preference of keyboard themes whose entries and default depend on a dialog-only flag set at
 * construction. Entries and values are built together from KeyboardTheme, and reads resolve the
 * stored name through KeyboardTheme in the same mode.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedList;
import java.util.List;

public class UIStylePreference extends CustomListPreference {

	private final boolean dialogOnly;

	public UIStylePreference(final Context context, final AttributeSet attrs) {
		this(context, attrs, false);
	}

	public UIStylePreference(final Context context, final AttributeSet attrs, final boolean dialogOnly) {
		super(context, attrs);
		this.dialogOnly = dialogOnly;

		final List<CharSequence> values = new LinkedList<CharSequence>();
		final List<CharSequence> names = new LinkedList<CharSequence>();
		for (final KeyboardTheme theme : KeyboardTheme.values()) {
			if (!theme.available)
				continue;
			// In dialog-only mode, themes not flagged dark are skipped as well.
			if (dialogOnly && !theme.dark)
				continue;
			values.add(theme.getLowerName());
			names.add(theme.label);
		}
		// Both lists grow in the same loop, so entry i and value i always describe one theme.
		setEntryValues(values.toArray(new CharSequence[0]));
		setEntries(names.toArray(new CharSequence[0]));
	}

	@Override
	public String getValue() {
		return KeyboardTheme.fromName(super.getValue(), dialogOnly).getLowerName();
	}

	@Override
	protected final String getDefaultValue() {
		return KeyboardTheme.defaultFor(dialogOnly).getLowerName();
	}
}
