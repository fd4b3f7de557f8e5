/*
 * Home grid entry that starts ThemesActivity through KeyboardUtils.launchActivity from the grid's
 * activity each time it runs.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.drawable.Drawable;

final class ThemesItem extends HomeMenuItem
{
	final HomeGridAdapter home2;

	ThemesItem( HomeGridAdapter home, Drawable icon_ )
	{
		super( home, icon_ );
		this.home2 = home;
	}

	public final void run()
	{
		KeyboardUtils.launchActivity( this.home2.activity, ThemesActivity.class );
	}
}
