/*
 * Keeps the category drop-down sorted by WordListIndex.keyComparator. Every add goes through
 * addSorted, which finds the slot by binary search on the mirror list items and inserts into both
 * items and the adapter at that slot. The two lists stay in the same order only while changes go
 * through add, addAll, addSorted, remove and clear.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.Style;

/**
 * The adapter is what actually controls the items in the drop-down.
 */
final class CategoryAdapter extends ArrayAdapter<Style> {
    /**
     * Sorted mirror of the adapter's contents; the binary search depends on it staying in
     * comparator order.
     */
    final List<Style> items = new LinkedList<Style>();

    CategoryAdapter(Context context) {
	super(context, android.R.layout.simple_spinner_item);
	setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final void add(Style object) {
	addSorted(object);
    }

    @Override
    public final void addAll(Collection<? extends Style> collection) {
	for(final Style r : collection) {
	    addSorted(r);
	}
    }

    public final void addSorted(Style added) {
	// A miss returns -(insertion point) - 1; e.g. with items [A, C], adding B returns -2, giving
	// index 1. A hit means an equal item is already present, so duplicates are dropped.
	int index = indexOfSorted(added);

	if(index < 0) {
	    index = -index - 1;
	    items.add(index, added);
	    insert(added, index);
	}
    }

    @Override
    public final void clear() {
	items.clear();
	super.clear();
    }

    final int indexOfSorted(Style r) {
        return Collections.binarySearch(items, r, WordListIndex.keyComparator);
    }

    @Override
    public final void remove(Style r) {
	// Only an item the comparator finds is removed, from both lists.
	final int index = indexOfSorted(r);
	if(index >= 0) {
	    items.remove(index);
	    super.remove(r);
	}
    }
}
