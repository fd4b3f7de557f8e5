/*
 * Preference click handler that copies the activity's stored Android ID to the clipboard through
 * the older text ClipboardManager, then confirms with a short toast.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.preference.Preference;
import android.text.ClipboardManager;

final class CopyDeviceIdListener implements Preference.OnPreferenceClickListener {
  final GeneralSettingsActivity activity;

  CopyDeviceIdListener(GeneralSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService("clipboard");
    String androidId = activity.androidId;
    clipboardManager.setText((CharSequence)androidId);
    CharSequence message = "Copied your device ID to the clipboard.";
    KeyboardUtils.makeDefaultToast((Context)activity, message);
    // Returning false leaves the click unconsumed, so the preference's default click handling
    // still runs.
    return false;
  }
}
