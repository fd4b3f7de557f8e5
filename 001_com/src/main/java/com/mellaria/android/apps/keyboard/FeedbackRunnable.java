/*
 * Opens the second string of its item's StringPair with KeyboardUtils.openUri, using the owning
 * HelpDialog's context.
 */
package com.mellaria.android.apps.keyboard;

final class FeedbackRunnable implements Runnable
{
	final FeedbackItem item;

	FeedbackRunnable( final FeedbackItem item )
	{
		this.item = item;
	}

	public final void run()
	{
		KeyboardUtils.openUri( this.item.dialog.context, this.item.link.second );
	}
}
