/*
 * Help-dialog entry built from a StringPair, with the title passed separately; run hands a
 * FeedbackRunnable, which opens the pair's second string, to runWithNewTaskFlag.
 */
package com.mellaria.android.apps.keyboard;

final class FeedbackItem extends TextMenuItem
{
	final HelpDialog dialog;
	final StringPair link;

	FeedbackItem( final HelpDialog dialog, final String title, final StringPair link_ )
	{
		super( title );
		this.dialog = dialog;
		this.link = link_;
	}

	public final CharSequence getText()
	{
		return "Leave feedback and help us grow!";
	}

	public final void run()
	{
		KeyboardUtils.runWithNewTaskFlag( new FeedbackRunnable( this ) );
	}
}
