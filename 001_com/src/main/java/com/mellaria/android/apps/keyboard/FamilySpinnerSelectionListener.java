/*
 * When the user picks an item in the font family spinner, it has the spinner apply its current
 * selection; clearing the selection does nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class FamilySpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final FontFamilySpinner spinner;
	
	FamilySpinnerSelectionListener(FontFamilySpinner fontFamilySpinner) {
		spinner = fontFamilySpinner;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		FontFamilySpinner tmp1 = spinner;
		spinner.getSelectedItem();
		tmp1.applySelection();
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
		
	}

}
