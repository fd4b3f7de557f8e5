/*
 * Posted after the service connects, so that the dictionary list is rebuilt on the UI thread.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

final class ServiceConnectedRunnable
implements Runnable {
	final DictionaryServiceConnection owner;

	ServiceConnectedRunnable(DictionaryServiceConnection owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		owner.activity.refreshDictionaries();
	}
}
