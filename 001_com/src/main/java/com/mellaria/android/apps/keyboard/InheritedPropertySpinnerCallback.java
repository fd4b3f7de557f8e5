/*
 * Keeps the inherited-property spinner in step with the catalog: each changed entry is added as a
 * property, and a reset asks for a full reload.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;

final class InheritedPropertySpinnerCallback extends EmptyThemeListener {
    final InheritedPropertySpinner spinner;
    
    InheritedPropertySpinnerCallback(InheritedPropertySpinner spinner) {
	this.spinner = spinner;
    }
    
    @Override
    public final void onEntryChanged(ResourceItem r) {
	spinner.addProperty(r);
    }

    @Override
    public final void onReset() {
	spinner.requestReload();
    }    
}
