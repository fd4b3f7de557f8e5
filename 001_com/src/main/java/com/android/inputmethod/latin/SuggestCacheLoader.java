/*
 * Cache subclass that loads a converted file into the owning Suggest's main dictionary when told
 * the file is ready, then reports the dictionary change to the IME's listener. Unlike
 * DictionaryLoadThread, it posts no completion task and does not change the load state. Failures
 * are rethrown unchecked.
 */
package com.android.inputmethod.latin;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;

import java.io.File;
import java.util.Locale;

final class SuggestCacheLoader extends DictionaryCache
{
	final Suggest suggest;

	SuggestCacheLoader(Suggest owner, Suggest suggest)
	{
		super(suggest);
		this.suggest = owner;
	}

	@Override
	protected final void onFileReady(File paramFile)
	{
		try
		{
			long l1 = System.currentTimeMillis();
			suggest.dictionary.load(paramFile);
			long l2 = System.currentTimeMillis();
			DictionaryListener localDictionaryListener = suggest.ime.dictionaryListener;
			Locale localLocale = suggest.locale;
			DictionaryInfo localDictionaryInfo = suggest.dictionaryInfo;
			localDictionaryListener.onDictionaryChanged(localDictionaryInfo);
			return;
		}
		catch (Exception localException)
		{
			throw new RuntimeException(localException);
		}
	}
}
