/*
 * On source or catalog changes, marks the subfamily spinner's property as changed and requests a
 * layout; no rebuild happens here.
 */
package com.mellaria.android.apps.keyboard;

final class FontSubFamilyListener extends EmptyCatalogFontListener {
  final FontSubFamilySpinner spinner;

  FontSubFamilyListener(FontSubFamilySpinner spinner) {
    this.spinner = spinner;
  }

  @Override
  public final void onSourceChanged() {
    spinner.markPropertyChanged();
    spinner.requestLayout();
  }

  @Override
  public final void onCatalogChanged() {
    spinner.markPropertyChanged();
    spinner.requestLayout();
  }
}
