/*
 * Derives pixel sizes for key layout from screen density.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

/**
 * Scaled keyboard dimensions.
 */
final class KeyDimensions {

	KeyDimensions(Context context) {

		// Example: density 1.5 gives unit 3, halfUnitF 1.5, halfUnitPx 1, doubleUnit 6 and
		// quadUnit 12, so largeGap is 1+3+12=16 and mediumGap is 1+3+6=10.
		unit = Math.round(context.getResources().getDisplayMetrics().density * 2);
		halfUnitF = unit / 2f;
		halfUnitPx = (int) halfUnitF;
		doubleUnit = (int) (unit * 2);
		quadUnit = doubleUnit * 2;

		largeGap = (int) (halfUnitPx + unit + quadUnit);
		mediumGap = (int) (halfUnitPx + unit + doubleUnit);
		doubleMediumGap = mediumGap * 2;
		doubleLargeGap = largeGap * 2;
	}

	final float unit;
	final float halfUnitF;
	final int halfUnitPx;
	final int doubleUnit;
	final int quadUnit;

	final int largeGap;
	final int mediumGap;
	final int doubleMediumGap;
	final int doubleLargeGap;
}
