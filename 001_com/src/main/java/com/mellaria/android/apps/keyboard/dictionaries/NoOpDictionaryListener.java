/*
 * Empty DictionaryListener. onLoadStarted is final, so subclasses such as DictionaryListRefresher
 * can override only the loaded and failed callbacks.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.List;

class NoOpDictionaryListener implements DictionaryListener {
	@Override
	public final void onLoadStarted() {
	}
	
	@Override
	public void onListLoaded(List<DownloadableDictionaryInfo> result) {
	}
	
	@Override
	public void onLoadFailed() {
	}
}
