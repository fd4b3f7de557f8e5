/*
 * Help-dialog entry with a fixed subtitle; run passes a FollowRunnable to
 * KeyboardUtils.runWithNewTaskFlag instead of opening the page itself.
 */
package com.mellaria.android.apps.keyboard;

final class FollowItem extends TextMenuItem
{
	final HelpDialog dialog;

	FollowItem( final HelpDialog dialog, final String title )
	{
		super( title );
		this.dialog = dialog;
	}

	public final CharSequence getText()
	{
		return "Follow us!";
	}

	public final void run()
	{
		KeyboardUtils.runWithNewTaskFlag( new FollowRunnable( this ) );
	}
}
