/*
 * When the selected dictionary changes, asks the spinner to update; the dictionary itself is not
 * passed on.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;

final class InheritedPropertySpinnerListener extends
	DefaultDictionaryListener {
    final InheritedPropertySpinner spinner;

    InheritedPropertySpinnerListener(InheritedPropertySpinner spinner) {
	this.spinner = spinner;
    }
    
    @Override
    public final void onSelected(ResourceItem dictionary) {
	spinner.update();
    }
}
