/*
 * A dialog preference for ticking which dictionaries are marked available for gestures in
 * AppSettings. The dictionary list is read once in the constructor and kept in items.
 * onPrepareDialogBuilder builds a multiple-choice list over it and ticks each entry from
 * AppSettings, and onDialogClosed writes each tick back on OK. Both methods tie list positions to
 * positions in items, and the listView field carries the list from one to the other.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;

import java.util.LinkedList;
import java.util.List;

import unnamed.SeparatedListAdapter;

public class GesturesAvailableDictionariesPreference extends KeyboardDialogPreference
{
	private final List items;
	private ListView listView;
	
	public GesturesAvailableDictionariesPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		items = new LinkedList();

		// Dictionaries listed later than this constructor call do not appear until the preference
		// is created again.
		for (DictionaryInfo info : (List<DictionaryInfo>) DictionaryManager.getInstance(context).listDictionaries())
		{
			items.add(info);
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
			DictionaryInfo info = (DictionaryInfo) items.get(index);
			boolean checked = settings.isGestureDictionaryAvailable(info);
			listView.setItemChecked(index, checked);
		}
		
		dlgBuilder.setView(listView);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		
		// On cancel nothing is written, so ticks changed in the dialog are dropped.
		if (positiveResult)
		{
			// update settings (kind of annoying to do all this)
			AppSettings settings = AppSettings.getInstance(getContext());
			for (int index=0;index<items.size();index++)
			{
				DictionaryInfo info = (DictionaryInfo) items.get(index);
				boolean available = listView.isItemChecked(index);
				settings.setGestureDictionaryAvailable(info, available);
			}
		}
	}
}
