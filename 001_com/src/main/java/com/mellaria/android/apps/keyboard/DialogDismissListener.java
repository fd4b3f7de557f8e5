/*
 * Dialog button handler that only dismisses the dialog it came from, whichever button index
 * arrives in which.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final HomeActivity activity;
	
	DialogDismissListener( final HomeActivity activity )
	{
		super();
		this.activity = activity;
	}

	public final void onClick( final DialogInterface dialog, final int which )
	{
		dialog.dismiss();
	}
}
