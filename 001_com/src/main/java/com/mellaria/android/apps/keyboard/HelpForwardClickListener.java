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
	 * Calls goForward on the help activity. The clicked view is not used.
	 */
	public final void onClick( final View view )
	{
		this.activity.goForward();
	}
}
