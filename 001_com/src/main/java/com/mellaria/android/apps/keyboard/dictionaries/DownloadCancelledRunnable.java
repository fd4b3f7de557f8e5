/*
 * When run, clears the status the owner's activity shows for one name.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

final class DownloadCancelledRunnable
implements Runnable {
	final ServiceListenerHandler owner;
	final String name;

	DownloadCancelledRunnable(ServiceListenerHandler owner2, String name2) {
		owner = owner2;
		name = name2;
	}

	@Override
	public final void run() {
		owner.activity.clearStatus(name);
	}
}
