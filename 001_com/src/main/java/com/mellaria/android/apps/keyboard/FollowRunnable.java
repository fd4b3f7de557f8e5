/*
 * Opens a fixed web address through KeyboardUtils.openUri, using the context of the HelpDialog
 * that owns its item.
 */
package com.mellaria.android.apps.keyboard;

final class FollowRunnable implements Runnable
{
	final FollowItem item;

	FollowRunnable( final FollowItem item )
	{
		this.item = item;
	}

	public final void run()
	{
		KeyboardUtils.openUri( this.item.dialog.context, "https://twitter.com/vendor" );
	}
}
