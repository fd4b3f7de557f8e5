/*
 * Forwards each selection in the category drop-down to the spinner's selectCurrentItem, so
 * position and id go unused; losing the selection does nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reacts to selections in the category drop-down.
 */
final class CategorySpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final InheritedPropertyCategorySpinner spinner;

    CategorySpinnerSelectionListener(InheritedPropertyCategorySpinner spinner) {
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
