/*
 * Handles the dictionary-uninstalled broadcast. When the broadcast names the same dictionary, by
 * name and locale, as the one the cache worker currently holds, it cancels that worker's load.
 * convertDictionary then skips writing the binary and the checksum.
 */
package com.android.inputmethod.latin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.dictionary.Dictionary;

final class UninstallReceiver extends BroadcastReceiver
{
	final DictionaryCache cache;

	UninstallReceiver(DictionaryCache cache)
	{
		super();
		this.cache = cache;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// The action is matched by suffix only, and the registered filter already limits it to the
		// package's own action. Without a worker, or without info on that worker, there is nothing
		// to compare against.
		if (!intent.getAction().endsWith("UNINSTALLED_DICTIONARY") || this.cache.worker == null)
			return;
		DictionaryInfo dictinfo = this.cache.worker.info;
		if (dictinfo == null)
			return;
		DictionaryInfo uninstallinfo = (DictionaryInfo)intent.getParcelableExtra("info");
		String name1 = uninstallinfo.getName();
		String name2 = dictinfo.getName();
		boolean equals1 = name1.equals(name2);
		if (equals1)
		{
			String locale1 = uninstallinfo.getLocale();
			String locale2 = dictinfo.getLocale();
			boolean equals2 = locale1.equals(locale2);
			if (equals2)
			{
				// Stop the conversion of the dictionary that was removed
				Dictionary dictionary = this.cache.worker.dictionary;
				if (dictionary != null)
					dictionary.cancelAddDictionary();
			}
		}
	}
}
