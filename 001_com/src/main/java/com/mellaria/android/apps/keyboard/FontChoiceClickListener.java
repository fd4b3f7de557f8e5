/*
 * Dialog button listener that writes a FontLiteral, built from the FontManager's selected source
 * and style, into a theme font attribute.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import unnamed.Dimension;
import unnamed.FontAttribute;
import unnamed.FontLiteral;
import unnamed.FontValue;

final class FontChoiceClickListener implements DialogInterface.OnClickListener {
  final EditThemeActivity activity;
  final FontAttribute setting;
  final FontManager fontPicker;

  FontChoiceClickListener(EditThemeActivity activity1, FontAttribute fontAttribute, FontManager fontManager1) {
    activity = activity1;
    setting = fontAttribute;
    fontPicker = fontManager1;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The value is always written, then read back, and the stored value is compared with the old
    // one. markModified and the list refresh happen only when the attribute actually changed.
    FontValue originalFont = (FontValue) setting.getValue();
    FontSource source = fontPicker.getSelectedSource();
    Dimension dimension = fontPicker.getStyle();
    setting.setValue(new FontLiteral(source, dimension));
    FontValue newFont = (FontValue) setting.getValue();
    if (!newFont.equals(originalFont)) {
      activity.themeEditor.markModified();
      activity.adapter.notifyDataSetInvalidated();
    }
  }

}
