/*
 * Carries a download progress update for a locale, with its value and total, to the UI thread,
 * where the activity updates that row.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

final class ProgressRunnable
implements Runnable {
	final ServiceListenerHandler owner;
	final String name;
	final int progress;
	final int total;

	ProgressRunnable(ServiceListenerHandler owner2, String name2, int progress1, int total1) {
		owner = owner2;
		name = name2;
		progress = progress1;
		total = total1;
	}

	@Override
	public final void run() {
		owner.activity.setDownloadProgress(name, progress, total);
	}
}
