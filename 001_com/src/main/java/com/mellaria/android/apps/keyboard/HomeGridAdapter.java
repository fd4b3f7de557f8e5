/*
 * Home screen grid of three themed icons, Themes, Settings and Help, set out in one row in
 * landscape and one column in portrait; selecting an icon runs its HomeMenuItem.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.IconGrid;
import unnamed.GridItem;

final class HomeGridAdapter extends IconGrid
{
	final HomeActivity activity;
	final boolean landscape;

	HomeGridAdapter( final HomeActivity activity_, final Context context )
	{
		super( context );

		this.activity = activity_;
		final Display display = ((WindowManager)this.activity.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay(); 
		// Landscape means the display is wider than it is tall, so a square display counts as
		// portrait; the value is read once, here in the constructor.
		landscape = display.getWidth() > display.getHeight();

		this.populateItems();
	}

	protected final int getColumnCount()
	{
		return this.landscape ? 3 : 1;
	}

	protected final int getRowCount()
	{
		return this.landscape ? 1 : 3;
	}

	@Override
	protected final float getColumnWeight( final int column )
	{
		// The weight grows with the index, so columns 0, 1 and 2 get 0, 0.15 and 0.3.
		return 0.15f * column;
	}

	@Override
	protected final float getRowWeight( final int column )
	{
		return 0.15f * column;
	}

	/**
	 * Every item that populateItems adds is a HomeMenuItem subclass, so the cast holds for them.
	 */
	protected final void onItemSelected( GridItem item )
	{
		((HomeMenuItem)item).run();
	}

	final void populateItems()
	{
		final List items = new LinkedList();

		final Context context = getContext();
		// Every icon is drawn in this same key text color taken from KeyboardUtils.
		final int color = KeyboardUtils.getKeyTextColor( context );

		BitmapDrawable icon;

		icon = KeyboardUtils.createThemedDrawable( context, R.drawable.home_themes, color );
		items.add( new ThemesItem( this, icon ) );

		icon = KeyboardUtils.createThemedDrawable( context, R.drawable.home_settings, color );
		items.add( new SettingsItem( this, icon ) );

		icon = KeyboardUtils.createThemedDrawable( context, R.drawable.home_help, color );
		items.add( new HelpItem( this, icon ) );

		setItems( items );
	}
}
