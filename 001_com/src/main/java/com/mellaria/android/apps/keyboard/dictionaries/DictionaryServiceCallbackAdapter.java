/*
 * Gives empty bodies for every dictionary-service callback so a client can override only the
 * events it needs.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import java.util.List;

public class DictionaryServiceCallbackAdapter extends
DictionaryServiceListenerStub {

	@Override
	public void onDictionaryListChanged() {
	}

	/**
	 * Final, so subclasses cannot react to added dictionaries through this callback.
	 */
	@Override
	public final void onDictionaryAdded(
			final DownloadableDictionaryInfo info) {
	}

	@Override
	public void onDownloadProgress(final String name,
			final int progress, final int total) {
	}

	@Override
	public void onDownloadComplete(final String name) {
	}

	@Override
	public void onDownloadError(final String name) {
	}

	@Override
	public void onDownloadCancelled(final String name) {
	}

	@Override 
	public void fillDictionaryList(List availableDictionaries) {
	}

}
