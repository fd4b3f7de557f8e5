package com.mellaria.android.apps.keyboard;

import unnamed.Style;

/**
 * Listens for changes in the category list and updates the combo box.
 */
final class CategorySpinnerCallback extends EmptyThemeListener {
    final InheritedPropertyCategorySpinner spinner;

    CategorySpinnerCallback(InheritedPropertyCategorySpinner spinner) {
	this.spinner = spinner;
    }

    /**
     * A reset rebuilds the whole list, while a single change only adds that category.
     */
    @Override
    public final void onReset() {
	spinner.requestReload();
    }

    @Override
    public final void onItemChanged(Style added) {
	spinner.addCategory(added);
    }
}
