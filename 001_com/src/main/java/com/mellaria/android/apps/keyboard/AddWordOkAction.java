/*
 * OK action for the add-word dialog: it reads the text of the service's extract edit field, ends
 * the input session, and passes a non-empty word to addUserWord of the service's Suggest object.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.EditText;

final class AddWordOkAction implements Runnable {

    final AddWordDialog2 dialog;

    AddWordOkAction( final AddWordDialog2 dialog ) {
      this.dialog = dialog;
    }

    /**
     * Adds the word edit by the user to the user dictionary.
     */
    public final void run() {
      final EditText field = dialog.service.extractEditText;
      // The word is copied to a String before the session ends; an empty field adds nothing.
      final String word = field.getText().toString();
      dialog.service.endInputSession();
      if ( word.length() != 0 ) {
        final com.android.inputmethod.latin.Suggest dictionary = dialog.service.h();
        dictionary.addUserWord( word );
        if ( dialog.addToDictionary )
          dialog.service.h().addUserWord( word );
      }
    }
}
