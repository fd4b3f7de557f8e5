/*
 * Keeps the dictionary drop-down sorted by WordListIndex.entryComparator. Every add goes through
 * addSorted, which binary-searches the mirror list items and inserts into both items and the
 * adapter at the same slot. The lists stay aligned only while changes go through add, addAll,
 * addSorted, remove and clear.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.ResourceItem;

/**
 * The adapter is what actually controls the items in the drop-down.
 */
final class DictionaryAdapter extends ArrayAdapter<ResourceItem> {
    /**
     * Sorted mirror of the adapter's contents; binary search needs it kept in comparator order.
     */
    final List<ResourceItem> items = new LinkedList<ResourceItem>();

    DictionaryAdapter(Context context) {
	super(context, android.R.layout.simple_spinner_item);
	setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final void add(ResourceItem object) {
	addSorted(object);
    }

    @Override
    public final void addAll(Collection<? extends ResourceItem> collection) {
	for(final ResourceItem r : collection) {
	    addSorted(r);
	}
    }

    public final void addSorted(ResourceItem added) {
	int index = indexOfSorted(added);

	// A miss returns -(insertion point) - 1; e.g. items [a, c] and adding b gives -2, so index 1.
	// A hit means an equal entry exists and the new one is dropped.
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

    final int indexOfSorted(ResourceItem r) {
        // Equality and order come from entryComparator, not equals.
        return Collections.binarySearch(items, r, WordListIndex.entryComparator);
    }

    @Override
    public final void remove(ResourceItem r) {
	final int index = indexOfSorted(r);
	if(index >= 0) {
	    items.remove(index);
	    super.remove(r);
	}
    }
}
