/*
 * Keeps the dictionary management screen in step with install broadcasts, choosing a branch by the
 * suffix of the intent's action.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DictionaryBroadcastReceiver
extends BroadcastReceiver {
	final ManageDictionariesActivity activity;

	DictionaryBroadcastReceiver(ManageDictionariesActivity paramManageDictionariesActivity) {
		activity = paramManageDictionariesActivity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		// An installing broadcast carries the DictionaryInfo in the "info" extra. Only an entry
		// the screen holds as not installed is marked INSTALLING; any other entry is ignored.
		if (str.endsWith("INSTALLING_DICTIONARY")) {
			DictionaryInfo localDictionaryInfo = (DictionaryInfo)paramIntent.getExtras().get("info");
			if (activity.notInstalledDictionaries.contains(localDictionaryInfo)) {
				activity.setStatus(localDictionaryInfo.getLocale(), DictionaryStatus.INSTALLING);
			}
		}
		else if (str.endsWith("INSTALLED_DICTIONARY")) {
			// A finished install rebuilds the whole list instead of changing one row.
			activity.refreshDictionaries();
		}
		else if (str.endsWith("UNINSTALLED_DICTIONARY")) {
			activity.refreshDictionaries();
		}
	}
}
