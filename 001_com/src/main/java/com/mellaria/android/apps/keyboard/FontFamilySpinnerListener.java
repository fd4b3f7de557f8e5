/*
 * Forwards catalog events to the family spinner, recording each in its pendingChanges mask and
 * requesting a layout.
 */
package com.mellaria.android.apps.keyboard;

final class FontFamilySpinnerListener extends EmptyFontCatalogObserver {
  final FontFamilySpinner spinner;

  FontFamilySpinnerListener(FontFamilySpinner spinner) {
    this.spinner = spinner;
  }

  @Override
  public final void onFamilyAdded(String familyName) {
    spinner.adapter.addFamily(familyName);
    // Additions set bit 2 and clears set bit 1, so both kinds can be pending together.
    spinner.pendingChanges |= 2;
    spinner.requestLayout();
  }

  @Override
  public final void onCatalogCleared() {
    spinner.pendingChanges |= 1;
    spinner.requestLayout();
  }
}
