/*
 * Help-dialog entry with a fixed subtitle; run passes a NewsRunnable to
 * KeyboardUtils.runWithNewTaskFlag instead of opening the page itself.
 */
package com.mellaria.android.apps.keyboard;

final class NewsItem extends TextMenuItem
{
	final HelpDialog dialog;

	NewsItem( final HelpDialog dialog, final String title )
	{
		super( title );
		this.dialog = dialog;
	}

	public final CharSequence getText()
	{
		return "Get news and support.";
	}

	public final void run()
	{
		KeyboardUtils.runWithNewTaskFlag( new NewsRunnable( this ) );
	}
}
