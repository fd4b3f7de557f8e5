/*
 * Holds one HelpActivity reference, fixed at construction and readable within the package.
 */
package com.mellaria.android.apps.keyboard;

public final class HelpActivityHolder
{
	final HelpActivity activity;

	public HelpActivityHolder( final HelpActivity activity )
	{
		this.activity = activity;
	}
}
