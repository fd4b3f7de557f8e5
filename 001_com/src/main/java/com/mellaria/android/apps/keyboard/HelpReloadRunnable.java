package com.mellaria.android.apps.keyboard;

final class HelpReloadRunnable implements Runnable
{
	final HelpActivity activity;

	HelpReloadRunnable( final HelpActivity activity )
	{
		this.activity = activity;
	}

	/**
	 * Wraps a reload of the help page as a Runnable so the call can be posted.
	 */
	public final void run()
	{
		this.activity.webView.reload();
	}
}
