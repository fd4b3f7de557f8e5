/*
 * Closes the dialog first and then forwards the clicked list position to an optional dialog click
 * listener, so a plain list view can serve as a dialog's item list.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

// Dismiss dialog on item click.
final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final DialogInterface dialog;
    final DialogInterface.OnClickListener listener;
    DialogItemClickListener( DialogInterface dialog, DialogInterface.OnClickListener listener ) {
        this.dialog = dialog;
        this.listener = listener;
    }
    @Override
    public final void onItemClick( AdapterView parent, View v, int position, long id ) {
        // The dialog is dismissed even when no listener is set.
        dialog.dismiss();
        if ( listener != null ) {
            listener.onClick( dialog, position );
        }
    }
}
