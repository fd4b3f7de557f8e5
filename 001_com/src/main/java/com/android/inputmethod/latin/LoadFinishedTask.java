/*
 * Runs on the IME handler after a background load. It clears the thread reference, sets the state
 * to READY, and repeats the dictionary-changed notification only if the state was LOADING. It then
 * ends initialization and calls loadDictionary again, which returns early when the chosen source
 * equals the one already loaded.
 */
package com.android.inputmethod.latin;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;

import java.util.Locale;

final class LoadFinishedTask implements Runnable
{
	final DictionaryLoadThread loadThread;

	LoadFinishedTask(DictionaryLoadThread paramLoadThread)
	{
		loadThread = paramLoadThread;
	}

	@Override
	public final void run()
	{
		loadThread.suggest.loadThread = null;
		boolean i;
		// The previous state must be read before setState replaces it.
		if (loadThread.suggest.state == LoadState.LOADING)
			i = true;
		else
			i = false;
		loadThread.suggest.setState(LoadState.READY);
		if (i)
		{
			DictionaryListener localDictionaryListener = loadThread.suggest.ime.dictionaryListener;
			Locale localLocale = loadThread.suggest.locale;
			DictionaryInfo localDictionaryInfo = loadThread.suggest.dictionaryInfo;
			localDictionaryListener.onDictionaryChanged(localDictionaryInfo);
		}
		// Nothing shown sets initializing back to true, so it stays false after the first
		// completed load.
		loadThread.suggest.initializing = false;
		loadThread.suggest.loadDictionary();
	}
}
