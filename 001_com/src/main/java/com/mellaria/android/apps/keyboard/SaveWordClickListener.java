/*
 * Dialog OK listener that passes the entered text to UserDictionarySettings.access$000. Afterwards
 * it finishes the activity when finishOnDialogClose is set.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveWordClickListener implements DialogInterface.OnClickListener
{
	final UserDictionarySettings settings;
	final EditText input;

	SaveWordClickListener(UserDictionarySettings userdictionarysettings, EditText edittext)
	{
		settings = userdictionarysettings;
		input = edittext;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		String s = input.getText().toString();
		// The text is passed exactly as typed; it is not trimmed or checked for emptiness here.
		UserDictionarySettings.access$000(settings, s);
		if (settings.finishOnDialogClose)
			settings.finish();
	}
}
