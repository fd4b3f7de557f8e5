/*
 * A dialog preference for ticking which input modes are available for gestures. Every InputMode is
 * wrapped in a ModeLabel in the constructor. onPrepareDialogBuilder ticks each list row from
 * AppSettings, and onDialogClosed, only on OK, stores each row's tick back through the listView
 * field kept from the first call.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SeparatedListAdapter;

public class GesturesAvailableViewsPreference extends KeyboardDialogPreference
{
	/**
	 * Fixed at construction, so modes are read once per preference instance.
	 */
	private final List items;
	private ListView listView;
	
	public GesturesAvailableViewsPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		items = new ArrayList();

		// Unlike layouts, every InputMode value is listed, with none skipped.
		for (InputMode mode : InputMode.values())
		{
			items.add(new ModeLabel(context, mode));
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
			// Row index and items index refer to the same mode because the adapter received items
			// in order.
			ModeLabel item = (ModeLabel) items.get(index);
			boolean checked = settings.isGestureViewAvailable(item.mode);
			listView.setItemChecked(index, checked);
		}
		
		dlgBuilder.setView(listView);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		
		// Cancel writes nothing, leaving every mode's setting as it was before the dialog.
		if (positiveResult)
		{
			// update settings (kind of annoying to do all this)
			AppSettings settings = AppSettings.getInstance(getContext());
			for (int index=0;index<items.size();index++)
			{
				ModeLabel item = (ModeLabel) items.get(index);
				boolean available = listView.isItemChecked(index);
				settings.setGestureViewAvailable(item.mode, available);
			}
		}
	}
}
