/*
 * Dialog button handler that asks the bound service to cancel the download for its dictionary's
 * locale. A RemoteException is only printed, and nothing else is done for the failed call.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.DialogInterface;
import android.os.RemoteException;

final class InstallDictionaryClickListener
implements DialogInterface.OnClickListener {
	final ManageDictionariesActivity activity;
	final DictionaryInfo info;

	InstallDictionaryClickListener(ManageDictionariesActivity activity2, DictionaryInfo info1) {
		activity = activity2;
		info = info1;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		try {
			activity.serviceConnection.service.cancelDownload(info.getLocale());
		}
		catch (RemoteException caught) {
			caught.printStackTrace();
		}
	}
}
