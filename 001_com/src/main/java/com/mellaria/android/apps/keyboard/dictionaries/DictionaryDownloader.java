/*
 * Downloads one locale's dictionary in two steps through the service's binder. startDownload
 * fetches the info file, the info callback then fetches the data file, and the data callback
 * verifies and installs it. Listeners added here are fanned out through a MulticastProxy, so each
 * callback reaches all of them. cancel sets a flag that is checked before either step starts, and
 * it cancels whichever request already exists.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import com.mellaria.utilities.MulticastProxy;

import unnamed.Downloader;

final class DictionaryDownloader {
	final DictionaryService service;
	final String locale;
	final DictionaryFiles dictionaryFile;
	DownloadableDictionaryInfo dictionaryInfo;
	Downloader dictionaryRequest;
	private Downloader downloadRequest;
	private final MulticastProxy listenerHolder = new MulticastProxy(DownloadListener.class);
	final DownloadListener listener = (DownloadListener)listenerHolder.getProxy();
	/**
	 * volatile because cancel writes it under the lock, while the info callback reads it without
	 * taking the lock.
	 */
	volatile boolean cancelled = false;

	DictionaryDownloader(DictionaryService service, String locale) {
		this.service = service;
		this.locale = locale;
		dictionaryFile = service.getDictionaryFiles(locale);
	}

	public final int getProgress() {
		return dictionaryRequest != null ? dictionaryRequest.getBytesDownloaded() : 0;
	}

	public final int getTotal() {
		return dictionaryRequest != null ? dictionaryRequest.getBytesTotal() : 0;
	}

	public final void addListener(DownloadListener listener) {
		listenerHolder.addListener(listener);
	}

	public final void clearListeners() {
		listenerHolder.clearListeners();
	}

	final synchronized void startDownload() {
		if (!cancelled) {
			String str = "Downloading dictionary: " + locale;
			String downloadURL = String.format("%s/query_dictionaries.php?locale=%s&version=%d", service.getServerUrl(), locale, 2);
			downloadRequest = service.getBinder().download(downloadURL, dictionaryFile.infoFile, new DictionaryInfoDownloadCallback(this, (byte) 0));
		}
	}

	final synchronized void cancel() {
		cancelled = true;
		if (downloadRequest != null) {
			downloadRequest.cancel();
		}
		if (dictionaryRequest != null) {
			dictionaryRequest.cancel();
		}
	}
}
