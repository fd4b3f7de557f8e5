/*
 * A column width calculator for the preview whose computeFraction returns 0 whatever the settings
 * or orientation.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

final class PreviewLayoutMetrics extends ColumnWidthCalculator {
	final PreviewThemeActivity activity;

	PreviewLayoutMetrics(PreviewThemeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final float computeFraction(AppSettings settings, boolean landscape) {
		return 0;
	}
}
