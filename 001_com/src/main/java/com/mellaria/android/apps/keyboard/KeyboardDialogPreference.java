package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * Dialog preference whose dialog, and the view inflated for it, follow the dialog UI style.
 */
public abstract class KeyboardDialogPreference extends DialogPreference {

	private boolean dialogShowing;

	public KeyboardDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Context getContext() {
		Context context = super.getContext();
		// As in CustomListPreference: while the dialog is being built, callers get a dialog context.
		if (dialogShowing) {
			context = KeyboardUtils.createDialogContext(context);
		}
		return context;
	}

	@Override
	protected void showDialog(Bundle state) {
		try {
			dialogShowing = true;
			super.showDialog(state);
		}
		finally {
			dialogShowing = false;
		}
	}
}
