/*
 * Dialog button handler that ignores which button was pressed. It calls clearAll on the activity's
 * PreferredWordsStore instance, then shows a toast saying the words were cleared.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class ClearWordsConfirmListener implements DialogInterface.OnClickListener {

	final SuggestionsSettingsActivity activity;
	
	ClearWordsConfirmListener(final SuggestionsSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		PreferredWordsStore.getInstance(activity).clearAll();
		KeyboardUtils.makeDefaultToast(activity, "Your preferred words have been cleared.");
	}
	
}
