/*
 * Cancel action for the add-word dialog: running it ends the service's input session without
 * reading or saving the typed word.
 */
package com.mellaria.android.apps.keyboard;

final class AddWordCancelAction implements Runnable {

    final AddWordDialog2 dialog;

    AddWordCancelAction( final AddWordDialog2 dialog ) {
      this.dialog = dialog;
    }

    /**
     * Closes the dialog.
     */
    public final void run() {
      dialog.service.endInputSession();
    }
}
