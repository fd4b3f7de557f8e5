/*
 * Runs on the UI thread after the list changes and has the activity show its no-dictionaries
 * state.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

final class RefreshRunnable
implements Runnable {
	final ServiceListenerHandler owner;

	RefreshRunnable(ServiceListenerHandler owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		owner.activity.showNoDictionaries();
	}
}
