/*
 * Callbacks a DictionaryDownloader fans out to every registered listener.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

public interface DownloadListener {
	void onStart();

	void onProgress(int progress, int max);

	void onInfo(DownloadableDictionaryInfo value);

	void onComplete();

	void onError();
}
