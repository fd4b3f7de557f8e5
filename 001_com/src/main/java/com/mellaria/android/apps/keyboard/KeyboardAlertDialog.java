/*
 * An AlertDialog subclass that only passes its context to the superclass.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;

final class KeyboardAlertDialog extends AlertDialog
{
    KeyboardAlertDialog( Context context )
    {
        super( context );
    }
}
