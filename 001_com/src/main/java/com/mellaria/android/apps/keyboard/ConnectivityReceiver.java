/*
 * Updates application state from system broadcasts. Screen off and screen on set screenOn and both
 * call settings.onHide, while a Wi-Fi network state change rereads whether Wi-Fi is enabled and
 * calls settings.onDestroy. Any other action is ignored.
 */
package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class ConnectivityReceiver extends BroadcastReceiver {
    final KeyboardApplication application;

    ConnectivityReceiver(KeyboardApplication application) {
	this.application = application;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
	final String action = intent.getAction();

	if(action.equals(Intent.ACTION_SCREEN_OFF)) {
	    application.screenOn = false;
	    application.settings.onHide();
	} else if(action.equals(Intent.ACTION_SCREEN_ON)) {
	    application.screenOn = true;
	    application.settings.onHide();
	} else if(action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
		// The enabled flag is read from WifiManager, not from the intent, so it reflects the
		// current state.
		final WifiManager wifi = (WifiManager) application
			.getSystemService(Context.WIFI_SERVICE);
		application.wifiEnabled = wifi.isWifiEnabled();
		application.settings.onDestroy();
	}
    }
}
