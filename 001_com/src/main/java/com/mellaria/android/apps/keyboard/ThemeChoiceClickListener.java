/*
 * Dialog button listener that stores the enum option picked from a choice list into a theme enum
 * attribute.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import unnamed.EnumAttribute;
import unnamed.EnumLiteral;
import unnamed.EnumOption;
import unnamed.EnumValue;
import unnamed.SeparatedListAdapter;

final class ThemeChoiceClickListener implements DialogInterface.OnClickListener {
  final EditThemeActivity activity;
  final EnumAttribute setting;
  final SeparatedListAdapter choices;

  ThemeChoiceClickListener(EditThemeActivity activity, EnumAttribute setting1, SeparatedListAdapter choices1) {
    this.activity = activity;
    setting = setting1;
    choices = choices1;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    EnumValue originalValue = (EnumValue) setting.getValue();
    // which is used as a position in the choices adapter, so the dialog's rows must match the
    // adapter's items one for one.
    EnumOption option = (EnumOption) choices.getItem(which);
    setting.setValue(new EnumLiteral(option));
    EnumValue newValue = (EnumValue) setting.getValue();
    // The read-back value is compared with the old one, so an unchanged pick leaves the theme
    // unmodified.
    if (!newValue.equals(originalValue)) {
      activity.themeEditor.markModified();
      activity.adapter.notifyDataSetInvalidated();
    }
  }

}
