package com.android.inputmethod.latin;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.dictionary.Dictionary;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts the queued dictionary sources one at a time, showing a progress notification for
 * each. info and dictionary describe the conversion under way, so UninstallReceiver can cancel it.
 */
final class CacheWorker extends Thread
{
	final DictionaryCache cache;
	volatile DictionaryInfo info;
	volatile Dictionary dictionary;

	private CacheWorker(DictionaryCache cache)
	{
		super("DictionaryCache");
		this.cache = cache;
		setDaemon(true);
	}

	CacheWorker(DictionaryCache cache, byte b)
	{
		this(cache);
	}

	@Override
	public final void run()
	{
		while (true)
		{
			File file;
			CacheEntry entry;
			synchronized (this.cache.cacheFiles)
			{
				while (this.cache.cacheFiles.isEmpty())
				{
					try
					{
						this.cache.cacheFiles.wait();
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
				Map.Entry first = (Map.Entry)this.cache.cacheFiles.entrySet().iterator().next();
				file = (File)first.getKey();
				entry = (CacheEntry)first.getValue();
				this.info = (DictionaryInfo)this.cache.dictionaryInfos.get(file);
				// A dictionary of its own, so the IME's searches don't wait on the conversion.
				this.dictionary = new Dictionary(DictionaryCache.dictionaryApi);
			}
			ProgressNotifier notifier = new ProgressNotifier(this.cache, this.cache, this.info, this.dictionary);
			this.cache.suggest.ime.handler.post(new ShowNotificationTask(notifier));
			boolean converted = false;
			try
			{
				DictionaryCache.convertDictionary(file, entry, this.dictionary);
				converted = !this.dictionary.wasAddDictionaryCanceled();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			this.cache.suggest.ime.handler.post(new RemoveNotificationTask(notifier));
			synchronized (this.cache.cacheFiles)
			{
				this.cache.cacheFiles.remove(file);
				this.cache.dictionaryInfos.remove(file);
			}
			if (converted)
				this.cache.onFileReady(entry.binFile);
			// Suggest leaves PREPARING on the IME handler, converted or not. The thread is never
			// started: LoadFinishedTask only finishes the load and picks up a newer choice.
			this.cache.suggest.ime.handler.post(new LoadFinishedTask(new DictionaryLoadThread(this.cache.suggest, entry.binFile)));
			this.info = null;
			this.dictionary = null;
		}
	}
}
