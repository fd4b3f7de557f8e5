/*
 * Slider for the typing protection duration, stored as a percentage and shown with its millisecond
 * equivalent. It listens to the shared preferences while attached to an activity and enables
 * itself only while AppSettings reports typing protection as on.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class TypingProtectionDurationPreference extends SliderPreference implements SharedPreferences.OnSharedPreferenceChangeListener {

	public TypingProtectionDurationPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
		// Only these three keys re-check the enabled state; changes to any other key are ignored
		// here.
		if (key.equals("disable_enter_key_while_typing") || key.equals("disable_hard_keys_while_typing") || key.equals("disable_toolbar_while_typing")) {
			updateEnabledState();
		}
	}

	@Override
	protected void onAttachedToActivity() {
		super.onAttachedToActivity();
		// The registration here is undone in onPrepareForRemoval, and the immediate update sets
		// the state before any change arrives.
		getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		updateEnabledState();
	}

	@Override
	protected void onPrepareForRemoval() {
		super.onPrepareForRemoval();
		getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected final int getDefaultValue() {
		return getContext().getResources().getInteger(R.integer.default_typing_protection_duration);
	}

	@Override
	protected final void formatValue(final TextBuilder builder, final int value) {
		// maps 0-100 % onto 300-1500 ms
		final int valueMs = Math.round(value / 100.0f * 1200) + 300;
		// For example, 50 gives round(600) + 300 = 900, shown as "50% (900 ms)".
		builder.appendInt(value).append("% (").appendInt(valueMs).append(" ms)");
	}

	private void updateEnabledState() {
		setEnabled(AppSettings.getInstance(getContext()).isTypingProtectionEnabled());
	}
}
