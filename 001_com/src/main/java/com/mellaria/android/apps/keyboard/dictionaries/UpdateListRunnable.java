/*
 * Runs on the UI thread when the service delivers a dictionary list, and has the activity refresh
 * its dictionaries.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.List;

final class UpdateListRunnable
implements Runnable {
	final ServiceListenerHandler owner;
	final List items;

	UpdateListRunnable(ServiceListenerHandler owner2, List list) {
		owner = owner2;
		items = list;
	}

	@Override
	public final void run() {
		ManageDictionariesActivity activity = owner.activity;
		List paramList = items;
		activity.refreshDictionaries();
	}
}
