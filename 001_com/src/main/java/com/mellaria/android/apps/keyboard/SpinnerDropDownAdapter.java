/*
 * Lets a SpinnerAdapter be shown as a plain list: calls are forwarded to the wrapped adapter, and
 * getView returns its drop-down row, so the list looks like the spinner's open menu. A null
 * adapter behaves as an empty list.
 */
package com.mellaria.android.apps.keyboard;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

final class SpinnerDropDownAdapter implements ListAdapter, SpinnerAdapter  
{
	private SpinnerAdapter adapter;

	public SpinnerDropDownAdapter(SpinnerAdapter adapter) 
	{
		this.adapter = adapter;
	}

	@Override
	public final int getCount() 
	{
		return (adapter == null) ? 0 : adapter.getCount();
	}

	@Override
	public final Object getItem(int position) 
	{
		return (adapter == null) ? null : adapter.getItem(position);
	}

	@Override
	public final long getItemId(int position) 
	{
		// With no adapter the id is -1 and getItem gives null, matching a count of 0.
		return (adapter == null) ? -1 : adapter.getItemId(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		return getDropDownView(position, convertView, parent);
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
		return (adapter == null) ? null : adapter.getDropDownView(position, convertView, parent);
	}

	@Override
	public final boolean hasStableIds() 
	{
		return (adapter != null) && adapter.hasStableIds();
	}

	/**
	 * Observers registered while the adapter is null are dropped rather than kept, and the field
	 * is set only in the constructor.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) 
	{
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) 
	{
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Every row is reported enabled and of a single view type, whatever the wrapped adapter says.
	 */
	@Override
	public final boolean areAllItemsEnabled() 
	{
		return true;
	}

	@Override
	public final boolean isEnabled(int position) 
	{
		return true;
	}

	@Override
	public final int getItemViewType(int position) 
	{
		return 0;
	}

	@Override
	public final int getViewTypeCount() 
	{
		return 1;
	}

	@Override
	public final boolean isEmpty() 
	{
		return getCount() == 0;
	}
}
