/*
 * Handles the options dialog for one dictionary. Item 0 starts a download of its locale, item 1
 * opens the uninstall dialog, and any other index does nothing. The dialog's item order must match
 * these indexes.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.DialogInterface;

final class DictionaryOptionsClickListener
implements DialogInterface.OnClickListener {
	final ManageDictionariesActivity activity;
	final DictionaryInfo info;

	DictionaryOptionsClickListener(ManageDictionariesActivity activity2, DictionaryInfo dictionaryInfo) {
		activity = activity2;
		info = dictionaryInfo;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		default:
			break;
		case 0:
			activity.startDownload(info.getLocale());
			break;
		case 1:
			activity.showUninstallDialog(info);
			break;
		}
	}
}
