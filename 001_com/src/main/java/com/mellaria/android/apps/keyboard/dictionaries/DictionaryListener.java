/*
 * Receives the start, result and failure of a downloadable-dictionary list load.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.List;

public interface DictionaryListener {
	void onLoadStarted();
	
	void onListLoaded(List<DownloadableDictionaryInfo> result);
	
	void onLoadFailed();
}
