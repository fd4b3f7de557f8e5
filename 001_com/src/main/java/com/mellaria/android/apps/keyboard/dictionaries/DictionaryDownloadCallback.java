/*
 * Relays one dictionary download's events, tagged with dictionaryId, to the service's single
 * client. It records each new DownloadableDictionaryInfo in the service map under its locale, and
 * on completion or error it drops the download from the service before telling the client.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.RemoteException;

final class DictionaryDownloadCallback extends EmptyDownloadListener {
	final DictionaryService service;
	final String dictionaryId;
	
	DictionaryDownloadCallback(DictionaryService dictionaryService,
			String name) {
		service = dictionaryService;
		dictionaryId = name;
	}
	
	@Override
	public final void onInfo(final DownloadableDictionaryInfo info) {
		// Holds the service lock because DownloadProgressNotifier.run reads the same map under it.
		synchronized (service) {
			service.downloadableInfos.put(info.getLocale(), info);
		}
		// Any exception from the client is swallowed, so a failing client cannot undo the map
		// update above.
		try {
			service.client.onDictionaryAdded(info);
		} catch (Exception ignored) {
		}
	}
	
	@Override 
	public final void onProgress (int percentComplete, int rateInKbPerSecond)	{
		try {
			service.client.onDownloadProgress(dictionaryId, percentComplete,
					rateInKbPerSecond);
		} catch (Exception ignored) {
		}
	}

	@Override
	public final void onComplete()
	{
		// Removal happens first, so the download leaves the service even when notifying the client
		// throws something other than RemoteException.
		service.removeDownload(dictionaryId);
		try {
			service.client.onDownloadComplete(dictionaryId);
		} catch (RemoteException ignored) {
		}
	}

	@Override
	public final void onError() {
		service.removeDownload(dictionaryId);
		try {
			this.service.client.onDownloadError(dictionaryId);
		} catch (RemoteException ignored) {
		}
	}
}
