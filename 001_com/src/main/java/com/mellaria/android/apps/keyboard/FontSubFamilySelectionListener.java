package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the spinner's newly selected font source to applySelectedSource, reading it back from the
 * spinner rather than from the position argument.
 */
final class FontSubFamilySelectionListener implements AdapterView.OnItemSelectedListener {
  final FontSubFamilySpinner spinner;

  FontSubFamilySelectionListener(FontSubFamilySpinner spinner) {
    this.spinner = spinner;
  }

  @Override
  public final void onItemSelected(AdapterView adapter, View view, int position, long id) {
    FontSource source = (FontSource)spinner.getSelectedItem();
    spinner.applySelectedSource(source);
  }

  /**
   * Losing the selection changes nothing.
   */
  @Override
  public final void onNothingSelected(AdapterView adapter) {}
}
