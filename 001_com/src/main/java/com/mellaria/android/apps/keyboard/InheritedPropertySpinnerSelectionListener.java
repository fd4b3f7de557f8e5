/*
 * Forwards each selection to the spinner's selectCurrentItem, so position and id go unused; losing
 * the selection does nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class InheritedPropertySpinnerSelectionListener implements
	AdapterView.OnItemSelectedListener {
    final InheritedPropertySpinner spinner;
    InheritedPropertySpinnerSelectionListener(InheritedPropertySpinner spinner) {
	this.spinner = spinner;
    }
    
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
	    int position, long id) {
	spinner.selectCurrentItem();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
