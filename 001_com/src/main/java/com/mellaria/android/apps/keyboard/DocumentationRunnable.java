/*
 * Calls KeyboardUtils.openHelp with the context of the HelpDialog that owns its DocumentationItem.
 */
package com.mellaria.android.apps.keyboard;

final class DocumentationRunnable implements Runnable
{
	final DocumentationItem item;

	DocumentationRunnable( final DocumentationItem item )
	{
		this.item = item;
	}

	public final void run()
	{
		KeyboardUtils.openHelp( this.item.dialog.context );
	}
}
