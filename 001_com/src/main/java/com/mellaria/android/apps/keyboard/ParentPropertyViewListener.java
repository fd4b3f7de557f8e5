/*
 * Rebuilds the parent property view's child views each time the font catalog changes.
 */
package com.mellaria.android.apps.keyboard;

final class ParentPropertyViewListener extends EmptyCatalogFontListener {
  final FontParentPropertyView view;

  ParentPropertyViewListener(FontParentPropertyView view) {
    this.view = view;
  }

  @Override
  public final void onCatalogChanged() {
    view.inflateViews();
  }
}
