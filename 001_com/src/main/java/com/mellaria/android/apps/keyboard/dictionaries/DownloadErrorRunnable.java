/*
 * Carries a failed download's locale to the UI thread, where the activity marks that locale as
 * failed.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

final class DownloadErrorRunnable
implements Runnable {
	final ServiceListenerHandler owner;
	final String name;

	DownloadErrorRunnable(ServiceListenerHandler owner2, String name2) {
		owner = owner2;
		name = name2;
	}

	@Override
	public final void run() {
		owner.activity.setDownloadError(name);
	}
}
