package com.mellaria.android.apps.keyboard;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener
{
	final HelpActivity activity;

	HelpCloseClickListener( final HelpActivity activity )
	{
		this.activity = activity;
	}

	/**
	 * Delegates to HelpActivity.goHome. The clicked view is not used.
	 */
	public final void onClick( final View view )
	{
		this.activity.goHome();
	}
}
