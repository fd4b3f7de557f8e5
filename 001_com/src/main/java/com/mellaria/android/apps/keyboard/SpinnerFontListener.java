/*
 * Marks the font family spinner as having pending changes when the font manager changes: bit value
 * 2 for a source change and bit value 1 for a catalog change. It then requests a layout pass;
 * style changes are ignored.
 */
package com.mellaria.android.apps.keyboard;

final class SpinnerFontListener extends EmptyCatalogFontListener {

	final FontFamilySpinner spinner;

	SpinnerFontListener(FontFamilySpinner fontFamilySpinner) {
		spinner = fontFamilySpinner;
	}

	public final void onSourceChanged() {
		int tmp = spinner.pendingChanges;
		spinner.pendingChanges = tmp | 2;
		spinner.requestLayout();
	}

	public final void onCatalogChanged() {
		int tmp = spinner.pendingChanges;
		spinner.pendingChanges = tmp | 1;
		spinner.requestLayout();
	}

}
