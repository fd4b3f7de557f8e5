/*
 * Click handler that opens the system input method picker so the user can switch to another
 * keyboard.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputMethodPickerClickListener implements View.OnClickListener {
	final SetUpActivity activity;
	InputMethodPickerClickListener(final SetUpActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(final View v) {
		((InputMethodManager)this.activity.getSystemService("input_method")).showInputMethodPicker();
	}
}
