package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PreferencesDialogClickListener implements
	DialogInterface.OnClickListener {
    final InputLayout layout;
    final SharedPreferences preferences;

    PreferencesDialogClickListener(InputLayout layout,
	    SharedPreferences preferences) {
	this.layout = layout;
	this.preferences = preferences;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
	// Every button dismisses the dialog and drops the layout's reference to it. Positive opens the
	// full version.
	// Negative stores ignore_use_full=true, written synchronously by commit.
	dialog.dismiss();
	layout.switchDialog = null;

	if( which == DialogInterface.BUTTON_POSITIVE ) {
	    layout.inputService.switchToFullVersion();
	} else if(which == DialogInterface.BUTTON_NEGATIVE) {
	    SharedPreferences.Editor edit = preferences.edit();
	    edit.putBoolean("ignore_use_full", true);
	    edit.commit();
	}
    }
}
