/*
 * Server-side binder that turns each IDictionaryService call into a call on the owning
 * DictionaryService. Calls arriving from another process come through
 * DictionaryServiceStub.onTransact on binder threads, so the service methods reached here can run
 * concurrently with the service's own thread.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.List;

final class DictionaryServiceBinder extends DictionaryServiceStub {
	final DictionaryService service;

	DictionaryServiceBinder(DictionaryService dictionaryService) {
		this.service = dictionaryService;
	}
	
	/**
	 * Registration and removal go through static helpers that take the service explicitly.
	 */
	@Override 
	public final void registerCallback (DictionaryServiceListener listener) {
		DictionaryService.addServiceListener(this.service, listener);
	}
	
	@Override 
	public final void unregisterCallback (DictionaryServiceListener listener) {
		DictionaryService.removeServiceListener(this.service, listener);
	}
	
	@Override
	public final List<DownloadableDictionaryInfo> getAvailableDictionaries() {
		return this.service.getDownloadedDictionaries();
	}
	
	@Override 
	public final boolean isUpdating () {
		return this.service.isDownloading(); 	
	}
	
	@Override 
	public final void cancelAllDownloads() {
		this.service.startFetchingList();
	}
	
	@Override 
	public final List<String> getDownloadingDictionaryIds() {
		return this.service.getDownloadingNames(); 	
	}
	
	@Override 
	public final DownloadableDictionaryInfo getDictionaryInfo(String id) {
		return this.service.getDownloadableInfo(id);
	}
	
	@Override
	public final void downloadDictionary(String id) {
		this.service.startDownload(id);
	}
	
	@Override
	public final void cancelDownload(String id) {
		this.service.stopDownload(id);
	}
	
	@Override
	public final void refreshDictionaries() {
		this.service.stopAllDownloads();
	}
}
