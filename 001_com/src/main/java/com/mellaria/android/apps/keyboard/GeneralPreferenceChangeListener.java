/*
 * Mirrors a checkbox preference into SettingsStore with the value inverted, so a checked box
 * stores false.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

import unnamed.SettingsStore;

final class GeneralPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
  final GeneralSettingsActivity activity;

  GeneralPreferenceChangeListener(GeneralSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object value) {
    boolean checked = (Boolean)value;
    SettingsStore.setValue(!checked);
    // Returning true lets the preference keep the new value.
    return true;
  }
}
