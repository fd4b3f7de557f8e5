/*
 * A content observer that makes its owner reload the setting, with notify true, on every change it
 * is told of.
 */
package com.mellaria.android.apps.keyboard;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingChangeObserver extends ContentObserver {
	final SettingsBase owner;

	SettingChangeObserver(SettingsBase owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange) {
		owner.loadSetting(true);
	}
}
