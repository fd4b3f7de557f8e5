/*
 * Click handler on the setup screen that opens HomeActivity, then finishes the setup activity so
 * Back does not return to it.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class HomeClickListener2 implements View.OnClickListener {
	final SetUpActivity activity;
	HomeClickListener2(final SetUpActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		KeyboardUtils.launchActivity(this.activity, HomeActivity.class);
		this.activity.finish();
	}
}
