/*
 * Base for home grid entries: a GridItem that is also a Runnable, which HomeGridAdapter runs when
 * the item is selected.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.drawable.Drawable;

import unnamed.GridItem;

abstract class HomeMenuItem extends GridItem implements Runnable
{
	final HomeGridAdapter home;

	HomeMenuItem( final HomeGridAdapter home_, final Drawable icon_ )
	{
		super( home_, icon_ );
		this.home = home_;
	}
}
