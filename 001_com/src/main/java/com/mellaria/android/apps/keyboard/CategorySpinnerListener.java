/*
 * When a dictionary is selected, refreshes the category spinner's label; the dictionary itself is
 * not passed on.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;

final class CategorySpinnerListener extends DefaultDictionaryListener {
    final InheritedPropertyCategorySpinner spinner;

    CategorySpinnerListener(InheritedPropertyCategorySpinner spinner) {
	this.spinner = spinner;
    }

    @Override
    public final void onSelected(ResourceItem dictionary) {
	spinner.refreshCategoryLabel();
    }
}
