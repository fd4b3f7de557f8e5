/*
 * Bridges ListenerAdapter callbacks to the loader's DictionaryListener. onStart reads the
 * downloadable dictionary list from loader.service and loader.cacheDir on the calling thread and
 * reports the outcome.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.List;

import unnamed.ListenerAdapter;

final class DictionaryListLoader2 extends ListenerAdapter {
	
	final DictionaryListLoader loader;
	
	private DictionaryListLoader2(DictionaryListLoader dictionaryListLoader) {
		super();
		loader = dictionaryListLoader;
	}

	/**
	 * The byte argument only selects this package-visible overload.
	 */
	DictionaryListLoader2(DictionaryListLoader dictionaryListLoader, byte ignored) {
		this(dictionaryListLoader);
	}

	@Override 
	public final void onProgress (int percentComplete, int rateInKbPerSecond) {
		loader.listener.onLoadStarted();
	}
	
	@Override 
	public final void onStart () {
		// Any Throwable, errors included, becomes onLoadFailed, so onStart ends with exactly one
		// of the two outcomes.
		try {
			List<DownloadableDictionaryInfo> downloadable = DownloadableDictionaryInfo.readDictionaryList(loader.service, loader.cacheDir);
			String msg = "Available dictionaries: " + downloadable;
			loader.listener.onListLoaded(downloadable);
		} catch (Throwable e) {
			loader.listener.onLoadFailed();
		}
	}
	
	@Override 
	public final void onEnd () {
		loader.listener.onLoadFailed();
	}
}
