/*
 * Keeps a cached copy of one secure setting string, loaded by start and refreshed when the
 * observer reports a change. loadSetting compares the fresh value with the cache and returns
 * whether it changed. stop unregisters the observer that start registered.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/** Abstraction for watching changes to a secure system setting. */
public abstract class SettingsBase {

	protected final Context context;
	protected final String settingName;
	/**
	 * Built on the constructing thread, which therefore needs a Looper; observer callbacks run on
	 * that thread.
	 */
	protected final Handler handler = new Handler();
	private final ContentObserver observer = new SettingChangeObserver(this, handler);
	private String value;

	public SettingsBase(Context context, String settingName) {
		this.context = context;
		this.settingName = settingName;
		// start runs inside this constructor, before any subclass field initialisers, so an
		// overriding start sees those fields unset.
		start();
	}

	/** Returns the setting value. */
	public final String getValue() {
		return value;
	}
	
	/** Begins watching the setting for changes. */
	public void start() {
		loadSetting(false);
		// Passing true also reports changes to descendant URIs, so an edit to any secure setting
		// triggers a reload, not only to settingName.
		context.getContentResolver().registerContentObserver(Settings.Secure.CONTENT_URI, true, this.observer);
	}

	/** Stops watching the setting for changes. */
	public final void stop() {
		context.getContentResolver().unregisterContentObserver(this.observer);
	}
	
	protected boolean loadSetting(boolean notify) {
		String oldValue = value;
		String newValue = Settings.Secure.getString(context.getContentResolver(), settingName);
		// The comparison handles null: null to null counts as unchanged, and null to a string
		// counts as changed.
		if (newValue == null ? oldValue == null : newValue.equals(oldValue)) {
			return false;
		}
		value = newValue;
		return true;
	}
}
