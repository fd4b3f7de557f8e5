/*
 * Limits the add-word field to 32 characters and accepts only characters that
 * KeyboardUtils.isWordChar reports as word characters for the dialog's service.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.MaxLengthInputFilter;

final class AddWordInputFilter extends MaxLengthInputFilter {
  final AddWordDialog2 dialog;

    AddWordInputFilter( final AddWordDialog2 dialog ) {
      super( 32 );
      this.dialog = dialog;
    }

    /**
     * Filter out unwanted characters.
     */
    protected final boolean isAcceptedChar( final char c ) {
      return KeyboardUtils.isWordChar( dialog.service, c );
    }
}
