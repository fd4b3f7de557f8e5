/*
 * Help-dialog entry with a fixed subtitle; run passes a LikeRunnable to
 * KeyboardUtils.runWithNewTaskFlag rather than opening the page itself.
 */
package com.mellaria.android.apps.keyboard;

final class LikeItem extends TextMenuItem
{
	final HelpDialog dialog;

	LikeItem( final HelpDialog dialog, final String title )
	{
		super( title );
		this.dialog = dialog;
	}

	public final CharSequence getText()
	{
		return "Like us!";
	}

	public final void run()
	{
		KeyboardUtils.runWithNewTaskFlag( new LikeRunnable( this ) );
	}
}
