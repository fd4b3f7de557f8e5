/*
 * Preference click handler that opens ClipboardEntriesActivity from ClipboardSettingsActivity;
 * returning true tells the preference framework the click was handled.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class OpenEntriesPreferenceListener implements Preference.OnPreferenceClickListener {
  OpenEntriesPreferenceListener(ClipboardSettingsActivity activity) {
    this.activity = activity;
  }

  final ClipboardSettingsActivity activity;

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    KeyboardUtils.launchActivity(activity, ClipboardEntriesActivity.class);

    return true;
  }
}
