package com.mellaria.android.apps.keyboard;

/**
 * Posted after the help path panel is rebuilt, so that the panel's end is in view once laid out.
 */
final class PathScroller implements Runnable
{
	final HelpActivity activity;

	PathScroller( final HelpActivity activity )
	{
		this.activity = activity;
	}

	public final void run()
	{
		this.activity.scrollPathToEnd();
	}
}
