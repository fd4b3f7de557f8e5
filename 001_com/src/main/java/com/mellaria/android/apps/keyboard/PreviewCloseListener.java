/*
 * A click listener that finishes the preview activity, whichever view was clicked.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class PreviewCloseListener implements View.OnClickListener {
	final PreviewThemeActivity activity;

	PreviewCloseListener(PreviewThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
