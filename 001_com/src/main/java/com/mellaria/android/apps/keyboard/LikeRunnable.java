/*
 * Opens a fixed web address with KeyboardUtils.openUri in the context of the HelpDialog that owns
 * its item.
 */
package com.mellaria.android.apps.keyboard;

final class LikeRunnable implements Runnable
{
	final LikeItem item;

	LikeRunnable( final LikeItem item )
	{
		this.item = item;
	}

	public final void run()
	{
		KeyboardUtils.openUri( this.item.dialog.context, "http://www.facebook.com/vendor" );
	}
}
