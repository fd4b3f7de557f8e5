/*
 * Reacts to two application preference keys and ignores all others. A change to
 * show_notification_icon_mode makes the application update its helper service, and a change to
 * start_at_boot makes it update its boot receiver.
 */
package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;

final class AppPrefsListener
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final KeyboardApplication app;

  private AppPrefsListener(KeyboardApplication paramKeyboardService)
  {
    this.app = paramKeyboardService;
  }

  /**
   * The byte argument is ignored; it only selects this package-visible constructor.
   */
  AppPrefsListener(KeyboardApplication paramKeyboardService, byte b)
  {
    this(paramKeyboardService);
  }

  public final void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    if (paramString.equals("show_notification_icon_mode"))
      this.app.updateHelperService();
    else if (paramString.equals("start_at_boot"))
    	this.app.updateBootReceiver();
  }
}
