/*
 * Handles the name dialog's buttons: positive dismisses it and passes the EditText's current text
 * to HomeActivity.activate, negative only dismisses it, and any other button does nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.EditText;

final class TextInputDialogListener implements DialogInterface.OnClickListener
{
	final HomeActivity activity;
	final EditText input;

	TextInputDialogListener( final HomeActivity activity, final EditText input )
	{
		super();

		this.activity = activity;
		this.input = input;
	}

	public final void onClick( final DialogInterface dialog, final int which )
	{
		if ( which == DialogInterface.BUTTON_POSITIVE )
		{
			dialog.dismiss();

			// The EditText still holds its text after dismiss, and the text is passed exactly as
			// typed, even when it is empty.
			final String name = this.input.getText().toString();
			this.activity.activate( name );
		}
		else if ( which == DialogInterface.BUTTON_NEGATIVE )
		{
			dialog.dismiss();
		}
	}
}
