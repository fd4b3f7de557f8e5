/*
 * Forwards a finished dictionary-list load to DictionaryService.finishListLoading. A loaded list
 * is passed through as it is; a failure is passed as null.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.List;

final class DictionaryListRefresher extends NoOpDictionaryListener {
	
	final DictionaryService service;
	
	private DictionaryListRefresher(DictionaryService dictionaryService) {
		service = dictionaryService;
	}

	/**
	 * The byte argument only selects this package-visible overload.
	 */
	DictionaryListRefresher(DictionaryService dictionaryService, byte ignored) {
		this(dictionaryService);
	}
	
	@Override
	public final void onListLoaded(List<DownloadableDictionaryInfo> result) {
		DictionaryService.finishListLoading(this.service, result); 	
	}
	
	@Override
	public final void onLoadFailed() {
		// A failed load passes null, so finishListLoading must accept a null list.
		DictionaryService.finishListLoading(this.service, null);
	}

}
