/*
 * Decides how a dictionary file gets loaded. Files already in native format load directly; other
 * files need a converted binary cached beside the source. A cache entry is reused when its
 * checksum record still matches the source's length and modification time. Otherwise the source
 * and its info are queued in the two maps, and a background worker, created on first need, is
 * woken to convert it. A receiver for the package's dictionary-uninstalled broadcast is registered
 * at construction and is released by unregister.
 */
package com.android.inputmethod.latin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.dictionary.Dictionary;
import com.mellaria.dictionary.DictionaryAPI;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.FileDigest;

class DictionaryCache
{
	static final DictionaryAPI dictionaryApi = new DictionaryAPI();
	/**
	 * Shared counter for notification ids; it starts at 1000, and each progress notifier takes the
	 * next value.
	 */
	static int nextNotificationId = 1000;
	final Suggest suggest;
	private final BroadcastReceiver uninstallReceiver = new UninstallReceiver(this);
	/**
	 * Both maps are keyed by source file and are updated while the cacheFiles monitor is held.
	 */
	final Map dictionaryInfos;
	final Map cacheFiles;
	CacheWorker worker;

	/**
	 * Loads the source, saves it as a binary and clears the in-memory dictionary again. The
	 * checksum is written last, so createCacheEntry sees the entry as valid only after both files
	 * exist. When the load was cancelled, neither file is written.
	 */
	static void convertDictionary(File dictionarySource, CacheEntry cacheEntry, Dictionary dictionary) throws IOException
	{
		System.currentTimeMillis();
		dictionary.loadComplex(dictionarySource);
		boolean wasAddDictionaryCanceled = dictionary.wasAddDictionaryCanceled();
		if (!wasAddDictionaryCanceled)
			dictionary.save(cacheEntry.binFile);
		dictionary.clear();
		System.currentTimeMillis();
		if (!wasAddDictionaryCanceled)
			new FileDigest().digestFile(dictionarySource).writeTo(cacheEntry.checksumFile);
	}

	DictionaryCache(Suggest suggest)
	{
		this.suggest = suggest;
		this.dictionaryInfos = new LinkedHashMap();
		this.cacheFiles = new LinkedHashMap();
		Context localContext = suggest.ime;
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(localContext.getPackageName() + ".UNINSTALLED_DICTIONARY");
		localContext.registerReceiver(this.uninstallReceiver, localIntentFilter);
	}

	/**
	 * Builds paths next to the source: "en_US.dict" gives "en_US.bin" and "en_US.bin.csum" in the
	 * same folder, and a name without a dot is used whole. A read error on the checksum is
	 * printed, and the entry is marked invalid.
	 */
	private static CacheEntry createCacheEntry(File dictionarySource)
	{
		String pathName = dictionarySource.getName();
		int i = pathName.lastIndexOf('.');
		String str;
		if (i >= 0)
			str = pathName.substring(0, i);
		else
			str = pathName;
		File localFile1 = dictionarySource.getParentFile();
		File localFile2 = new File(localFile1, str + ".bin");
		String str2 = localFile2.getAbsolutePath();
		File localFile3 = new File(str2 + ".csum");
		CacheEntry localCacheEntry = new CacheEntry((byte)0);
		localCacheEntry.binFile = localFile2;
		localCacheEntry.checksumFile = localFile3;
		FileDigest localFileDigest = new FileDigest();
		// The cached binary is valid while the checksum still matches the source file
		if (localFile2.exists() && localFile3.exists())
		{
			try
			{
				localFileDigest.readFrom(localFile3);
				if (localFileDigest.length == dictionarySource.length() && localFileDigest.lastModified == dictionarySource.lastModified())
				{
					localCacheEntry.valid = true;
					return localCacheEntry;
				}
			}
			catch (IOException localIOException)
			{
				localIOException.printStackTrace();
			}
		}
		localCacheEntry.valid = false;
		return localCacheEntry;
	}

	/**
	 * Returns a request that is either ready with the file to load, or not ready while conversion
	 * is pending. Native-format files bypass the cache. A source already in cacheFiles is not
	 * queued again, and its request stays not ready. A valid cache entry is never stored in the
	 * map, so each call checks it again.
	 */
	final LoadRequest requestDictionary(DictionaryInfo info, File file2)
	{
		LoadRequest localLoadRequest = new LoadRequest();
		boolean flag = Dictionary.isNativeFormat(file2);
		if (flag)
		{
			localLoadRequest.file = file2;
			localLoadRequest.ready = true;
		}
		else
		{
			synchronized (this.cacheFiles)
			{
				if (!this.cacheFiles.containsKey(file2))
				{
					CacheEntry cacheEntry = createCacheEntry(file2);
					if (cacheEntry.valid)
					{
						localLoadRequest.file = cacheEntry.binFile;
						localLoadRequest.ready = true;
						return localLoadRequest;
					}
					// Queue the source for conversion on the worker thread
					if (this.worker == null)
					{
						this.worker = new CacheWorker(this, (byte)0);
						this.worker.start();
					}
					this.cacheFiles.put(file2, cacheEntry);
					this.dictionaryInfos.put(file2, info);
					// notify needs the cacheFiles monitor, which the enclosing block holds; it
					// wakes a thread waiting on that map.
					this.cacheFiles.notify();
				}
				localLoadRequest.ready = false;
			}
		}
		return localLoadRequest;
	}

	/**
	 * Empty hook that a subclass overrides to load a prepared file.
	 */
	protected void onFileReady(File paramFile)
	{
	}

	final void unregister()
	{
		this.suggest.ime.unregisterReceiver(this.uninstallReceiver);
	}
}
