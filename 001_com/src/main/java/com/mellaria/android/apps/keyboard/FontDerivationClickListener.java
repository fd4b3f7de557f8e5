package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import unnamed.FontAttribute;
import unnamed.FontValue;

/**
 * OK button of the derive-font dialog: the font becomes a reference to the chosen parent font,
 * with the own source and size adjustment the chooser holds.
 */
final class FontDerivationClickListener implements DialogInterface.OnClickListener {
  final EditThemeActivity activity;
  final FontAttribute setting;
  final AppFontManager derivation;

  FontDerivationClickListener(EditThemeActivity activity1, FontAttribute fontAttribute, AppFontManager derivation1) {
    activity = activity1;
    setting = fontAttribute;
    derivation = derivation1;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    FontValue originalFont = (FontValue) setting.getValue();
    setting.setValue(derivation.createFontSelection());
    FontValue newFont = (FontValue) setting.getValue();
    // Only a real change notifies the editor and refreshes the list.
    if (!newFont.equals(originalFont)) {
      activity.themeEditor.markModified();
      activity.adapter.notifyDataSetInvalidated();
    }
  }

}
