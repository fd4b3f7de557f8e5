/*
 * Preference listener owned by a ClipboardMonitor. When the clipboard_enabled key changes it calls
 * refresh, which starts or releases monitoring to match the new value. Changes to other keys are
 * ignored.
 */
package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;

final class ClipboardPrefListener
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final ClipboardMonitor monitor;

  private ClipboardPrefListener(ClipboardMonitor paramClipboardMonitor)
  {
    this.monitor = paramClipboardMonitor;
  }

  ClipboardPrefListener(ClipboardMonitor paramClipboardMonitor, byte b )
  {
	  this(paramClipboardMonitor);
  }
  
  public final void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    if (!paramString.equals("clipboard_enabled"))
      return;
    this.monitor.refresh();
  }
}
