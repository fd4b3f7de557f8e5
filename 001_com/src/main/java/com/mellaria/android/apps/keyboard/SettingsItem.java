/*
 * Home grid entry that launches the class named by the app's package name plus .SettingsActivity,
 * using KeyboardUtils.launchActivityByName from the grid's activity.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.drawable.Drawable;

final class SettingsItem extends HomeMenuItem
{
	final HomeGridAdapter home3;

	SettingsItem( HomeGridAdapter home2, Drawable icon )
	{
		super( home2, icon );
		this.home3 = home2;
	}

	public final void run()
	{
		KeyboardUtils.launchActivityByName( this.home3.activity, this.home3.activity.getPackageName() + ".SettingsActivity" );
	}
}
