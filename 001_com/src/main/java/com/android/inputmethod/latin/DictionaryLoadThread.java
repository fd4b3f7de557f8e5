/*
 * Loads a prepared file on its own thread into the main dictionary, which is already part of the
 * search. It then tells the IME's dictionary listener which dictionary changed and posts a
 * completion task to the IME handler, so the follow-up state changes run on the handler's thread.
 * A load failure is rethrown unchecked, and in that case no completion task is posted.
 */
package com.android.inputmethod.latin;

import android.os.Handler;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;

import java.io.File;
import java.util.Locale;

final class DictionaryLoadThread extends Thread
{
	final Suggest suggest;
	final File file;

	DictionaryLoadThread(Suggest suggest, File file)
	{
		super();
		this.suggest = suggest;
		this.file = file;
	}

	@Override
	public final void run()
	{
		try
		{
			// A short pause before loading; an interruption is printed, and loading goes ahead
			// anyway.
			sleep(250L);
		}
		catch (Exception localException1)
		{
			localException1.printStackTrace();
		}
		try
		{
			long l1 = System.currentTimeMillis();
			suggest.dictionary.load(file);
			long l2 = System.currentTimeMillis();
			DictionaryListener localDictionaryListener = suggest.ime.dictionaryListener;
			Locale localLocale = suggest.locale;
			DictionaryInfo localDictionaryInfo = suggest.dictionaryInfo;
			localDictionaryListener.onDictionaryChanged(localDictionaryInfo);
		}
		catch (Exception localException2)
		{
			throw new RuntimeException(localException2);
		}
		Handler localHandler = suggest.ime.handler;
		LoadFinishedTask localLoadFinishedTask = new LoadFinishedTask(this);
		localHandler.post(localLoadFinishedTask);
	}
}
