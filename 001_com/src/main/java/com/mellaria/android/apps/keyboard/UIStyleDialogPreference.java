/*
 * Theme list preference fixed to dialog-only mode, so it offers only available themes flagged
 * dark.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class UIStyleDialogPreference extends UIStylePreference {

	public UIStyleDialogPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs, true);
	}
}
