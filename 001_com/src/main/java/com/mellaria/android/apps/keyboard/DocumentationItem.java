/*
 * Help-dialog entry with a fixed subtitle; running it hands a DocumentationRunnable to
 * KeyboardUtils.runWithNewTaskFlag rather than opening help directly.
 */
package com.mellaria.android.apps.keyboard;

final class DocumentationItem extends TextMenuItem
{
	final HelpDialog dialog;

	DocumentationItem( final HelpDialog dialog, final String title )
	{
		super( title );
		this.dialog = dialog;
	}

	public final CharSequence getText()
	{
		return "Warning: very outdated!";
	}

	public final void run()
	{
		KeyboardUtils.runWithNewTaskFlag( new DocumentationRunnable( this ) );
	}
}
