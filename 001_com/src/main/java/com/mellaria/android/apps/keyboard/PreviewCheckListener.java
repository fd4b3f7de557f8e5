/*
 * Forwards each check change of a compound button to the preview layout, showing its keyboard
 * while checked and hiding it when unchecked.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.CompoundButton;

final class PreviewCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PreviewThemeActivity activity;
	final PreviewInputLayout layout;

	PreviewCheckListener(PreviewThemeActivity activity, PreviewInputLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		layout.setKeyboardVisible(isChecked);
	}
}
