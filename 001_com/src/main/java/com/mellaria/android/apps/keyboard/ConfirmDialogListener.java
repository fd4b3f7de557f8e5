/*
 * Click handler for a confirmation dialog with a check box; it stores the user's choice through
 * AppSettings.setNotActiveDialogMode.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class ConfirmDialogListener
    implements DialogInterface.OnClickListener
{
  final KeyboardApplication app;
  final CheckBox checkBox;
  final AppSettings callback;

  ConfirmDialogListener(KeyboardApplication paramKeyboardService1, CheckBox paramCheckBox, AppSettings paramSettings)
  {
    this.app = paramKeyboardService1;
    this.checkBox = paramCheckBox;
    this.callback = paramSettings;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // A ticked box stores ConfirmationMode.NO and an unticked one stores YES. The dialog is then
    // dismissed whichever button was pressed.
    ConfirmationMode localConfirmationMode = this.checkBox.isChecked() ? ConfirmationMode.NO : ConfirmationMode.YES;
    this.callback.setNotActiveDialogMode(localConfirmationMode);
    paramDialogInterface.dismiss();
  }
}
