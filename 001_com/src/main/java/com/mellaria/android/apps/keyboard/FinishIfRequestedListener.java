/*
 * Dialog click listener that closes the owning dictionary settings activity after a button press,
 * but only while its finishOnDialogClose flag is set.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class FinishIfRequestedListener implements DialogInterface.OnClickListener
{
	final UserDictionarySettings settings;

	FinishIfRequestedListener(UserDictionarySettings userdictionarysettings)
	{
		settings = userdictionarysettings;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		if (settings.finishOnDialogClose)
			settings.finish();
	}
}
