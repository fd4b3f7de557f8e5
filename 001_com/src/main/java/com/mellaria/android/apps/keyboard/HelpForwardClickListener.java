package com.mellaria.android.apps.keyboard;

import android.view.View;

final class HelpForwardClickListener implements View.OnClickListener
{
	final HelpActivity activity;

	HelpForwardClickListener( final HelpActivity activity )
	{
		this.activity = activity;
	}

	/**
	 * Calls HelpActivity.goForward for this activity. The clicked view is not used.
	 */
	public final void onClick( final View view )
	{
		HelpActivity.goForward( this.activity );
	}
}
