/*
 * Whenever this dictionary's dialog is dismissed, removes its DictionaryInfo from the activity's
 * dialogs collection, so that entry does not outlive the dialog.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.DialogInterface;

final class RemoveOnDismissListener
implements DialogInterface.OnDismissListener {
	final ManageDictionariesActivity activity;
	final DictionaryInfo info;

	RemoveOnDismissListener(ManageDictionariesActivity paramManageDictionariesActivity, DictionaryInfo paramDictionaryInfo) {
		activity = paramManageDictionariesActivity;
		info = paramDictionaryInfo;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		activity.dialogs.remove(info);
	}
}
