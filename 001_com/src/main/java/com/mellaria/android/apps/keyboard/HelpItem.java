/*
 * Home grid entry that builds and shows a new HelpDialog on the grid's activity each time it runs.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.drawable.Drawable;

final class HelpItem extends HomeMenuItem
{
	HelpItem( HomeGridAdapter home3, Drawable icon )
	{
		super( home3, icon );
		this.home4 = home3;
	}

	final HomeGridAdapter home4;

	public final void run()
	{
		new HelpDialog( this.home4.activity ).show();
	}
}
