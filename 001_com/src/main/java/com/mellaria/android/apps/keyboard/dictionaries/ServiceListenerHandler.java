/*
 * Receives dictionary service callbacks, which can arrive on binder threads, and posts each one to
 * the list view as a Runnable. This way every change to the activity happens on the UI thread.
 * Posting also keeps the callbacks in the order they arrived.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.List;

final class ServiceListenerHandler extends DictionaryServiceCallbackAdapter {
	final ManageDictionariesActivity activity;

	private ServiceListenerHandler(ManageDictionariesActivity activity2) {
		activity = activity2;
	}

	ServiceListenerHandler(ManageDictionariesActivity activity2, byte ignored) {
		this(activity2);
	}

	@Override
	public final void fillDictionaryList(List list) {
		// Only a reference to the received list is posted; when the runnable runs, the activity
		// refreshes from its own data.
		activity.listView.post(new UpdateListRunnable(this, list));
	}

	@Override
	public final void onDictionaryListChanged() {
		activity.listView.post(new RefreshRunnable(this));
	}

	@Override
	public final void onDownloadProgress(String locale, int value, int total) {
		activity.listView.post(new ProgressRunnable(this, locale, value, total));
	}

	@Override
	public final void onDownloadComplete(String locale) {
		activity.listView.post(new DownloadCompleteRunnable(this, locale));
	}

	@Override
	public final void onDownloadError(String locale) {
		activity.listView.post(new DownloadErrorRunnable(this, locale));
	}

	@Override
	public final void onDownloadCancelled(String locale) {
		activity.listView.post(new DownloadCancelledRunnable(this, locale));
	}
}
