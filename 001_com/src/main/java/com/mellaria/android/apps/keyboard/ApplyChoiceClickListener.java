/*
 * Dialog button listener that stores the font chosen in an AppFontManager into a theme font
 * attribute.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import unnamed.FontAttribute;
import unnamed.FontReference;
import unnamed.FontValue;

final class ApplyChoiceClickListener implements DialogInterface.OnClickListener {
  final EditThemeActivity activity;
  final FontAttribute setting;
  final AppFontManager themePicker;

  ApplyChoiceClickListener(EditThemeActivity activity, FontAttribute setting1, AppFontManager appFontManager) {
    this.activity = activity;
    setting = setting1;
    themePicker = appFontManager;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The old value is read first so that the new selection can be compared with it. Only a real
    // change is written, marks the theme modified and redraws the list, so confirming the same
    // font leaves the editor unmodified.
    FontValue originalFont = (FontValue) setting.getValue();
    FontReference fontReference = themePicker.createFontSelection();
    if (!fontReference.equals(originalFont)) {
      setting.setValue(fontReference);
      activity.themeEditor.markModified();
      activity.adapter.notifyDataSetInvalidated();
    }
  }

}
