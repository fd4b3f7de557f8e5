/*
 * Dialog button handler that uninstalls its dictionary through the shared DictionaryManager, using
 * that dictionary's locale as the key; the clicked button index is not checked.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.DialogInterface;

final class DeleteDictionaryClickListener
implements DialogInterface.OnClickListener {
	final ManageDictionariesActivity activity;
	final DictionaryInfo info;

	DeleteDictionaryClickListener(ManageDictionariesActivity activity2, DictionaryInfo dictionaryInfo) {
		activity = activity2;
		info = dictionaryInfo;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		DictionaryManager.getInstance(activity).uninstallDictionary(info.getLocale());
	}
}
