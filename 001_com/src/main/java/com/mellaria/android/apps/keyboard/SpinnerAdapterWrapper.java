/*
 * Presents a SpinnerAdapter as a ListAdapter, passing counts, items, ids, observers and views to
 * it, and acting as an empty adapter when wrapped is null. wrapped is set only in the constructor,
 * so a null adapter stays empty for the wrapper's lifetime.
 */
package com.mellaria.android.apps.keyboard;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

final class SpinnerAdapterWrapper implements ListAdapter, SpinnerAdapter {
    private SpinnerAdapter wrapped;

    public SpinnerAdapterWrapper(SpinnerAdapter wrapped) {
	this.wrapped = wrapped;
    }

    @Override
    public final int getCount() {
	return (wrapped == null) ? 0 : wrapped.getCount();
    }

    @Override
    public final Object getItem(int position) {
	return (wrapped == null) ? null : wrapped.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
	// -1 stands for no id when nothing is wrapped.
	return (wrapped == null) ? -1 : wrapped.getItemId(position);
    }

    @Override
    public final View getView(int _1, View _2, ViewGroup _3) {
	// List rows use the wrapped adapter's drop-down view, so they look like the spinner's open
	// menu.
	return getDropDownView(_1, _2, _3);
    }

    @Override
    public final boolean hasStableIds() {
	return (wrapped != null && wrapped.hasStableIds());
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
	if(wrapped != null) wrapped.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
	if(wrapped != null) wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public final View getDropDownView(int _1, View _2, ViewGroup _3) {
	if(wrapped == null) return null;
	else return wrapped.getDropDownView(_1, _2, _3);
    }

    @Override
    public final boolean areAllItemsEnabled() {
	// Every row is enabled and clickable, whatever the wrapped adapter holds.
	return true;
    }

    @Override
    public final boolean isEnabled(int position) {
	return true;
    }

    @Override
    public final int getItemViewType(int position) {
	// One view type fits because getView always delegates to getDropDownView.
	return 0;
    }

    @Override
    public final int getViewTypeCount() {
	return 1;
    }

    @Override
    public final boolean isEmpty() {
	// Follows getCount, so a null wrapped adapter counts as empty.
	return getCount() == 0;
    }
}
