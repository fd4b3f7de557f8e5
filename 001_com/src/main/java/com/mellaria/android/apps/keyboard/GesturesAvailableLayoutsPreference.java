/*
 * A dialog preference for ticking which keyboard layouts are available for gestures. The
 * constructor wraps every layout except DEFAULT in a LayoutItem. onPrepareDialogBuilder shows them
 * in a multiple-choice list ticked from AppSettings, and on OK onDialogClosed writes each tick
 * back by position, using the listView field set in the first method.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.List;

import unnamed.SeparatedListAdapter;

public class GesturesAvailableLayoutsPreference extends KeyboardDialogPreference
{
	private final List items;
	private ListView listView;
	
	public GesturesAvailableLayoutsPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		items = new LinkedList();

		for (KeyboardLayout mode : KeyboardLayout.values())
		{
			// DEFAULT is left out of the list, so its availability is neither read nor changed
			// here.
			if (mode == KeyboardLayout.DEFAULT)
				continue;
			
			items.add(new LayoutItem(context, mode));
		}
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder dlgBuilder)
	{
		super.onPrepareDialogBuilder(dlgBuilder);
		
		AppSettings settings = AppSettings.getInstance(getContext());
		
		listView = KeyboardUtils.createThemedListView(getContext());
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		
		SeparatedListAdapter adapter = new SeparatedListAdapter(listView.getContext());
		adapter.addItems(items);
		
		listView.setAdapter(adapter);
		
		for (int index=0;index<items.size();index++)
		{
			LayoutItem item = (LayoutItem) items.get(index);
			boolean checked = settings.isGestureLayoutAvailable(item.layout);
			listView.setItemChecked(index, checked);
		}
		
		dlgBuilder.setView(listView);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		
		if (positiveResult)
		{
			// update settings (kind of annoying to do all this)
			AppSettings settings = AppSettings.getInstance(getContext());
			for (int index=0;index<items.size();index++)
			{
				LayoutItem item = (LayoutItem) items.get(index);
				// Position index in the list is taken to be the same entry as index in items, as
				// both follow the order items was filled in.
				boolean available = listView.isItemChecked(index);
				settings.setGestureLayoutAvailable(item.layout, available);
			}
		}
	}
}
