/*
 * Dialog button handler whose only effect is to set the activity's descriptionShown flag to true.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.DialogInterface;

final class ReloadClickListener
implements DialogInterface.OnClickListener {
	final ManageDictionariesActivity activity;

	ReloadClickListener(ManageDictionariesActivity paramManageDictionariesActivity) {
		activity = paramManageDictionariesActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.descriptionShown = true;
	}
}
