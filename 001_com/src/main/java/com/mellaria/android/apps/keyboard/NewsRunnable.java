/*
 * Opens a fixed web address through KeyboardUtils.openUri with the owning HelpDialog's context.
 */
package com.mellaria.android.apps.keyboard;

final class NewsRunnable implements Runnable
{
	final NewsItem item;

	NewsRunnable( final NewsItem item )
	{
		this.item = item;
	}

	public final void run()
	{
		KeyboardUtils.openUri( this.item.dialog.context, "http://www.vendor.example" );
	}
}
