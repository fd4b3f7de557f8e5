/*
 * View click handler that calls HelpActivity.goBack on every click, whatever view was clicked.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class HelpBackClickListener implements View.OnClickListener
{
	final HelpActivity activity;

	HelpBackClickListener( final HelpActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		this.activity.goBack();
	}
}
