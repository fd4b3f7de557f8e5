/*
 * Button handler that dismisses its dialog first and then calls HomeActivity.showNameDialog, so
 * the next dialog opens after this one is gone.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class DialogDismissRefreshListener implements DialogInterface.OnClickListener
{
	final HomeActivity activity;
	
	DialogDismissRefreshListener( final HomeActivity activity )
	{
		super();
		this.activity = activity;
	}

	public final void onClick( final DialogInterface dialog, final int which )
	{
		dialog.dismiss();
		this.activity.showNameDialog();
	}
}
