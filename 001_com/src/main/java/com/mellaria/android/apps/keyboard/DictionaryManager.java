/*
 * Holds the selected dictionary and tells registered DictionaryListeners when it changes. The
 * catalog feeds it through DictionaryManagerCallback, which clears the selection on reset and
 * selects an entry that arrives while none is selected. Choosing a category switches to the
 * same-named dictionary there, or its first one. Selection methods are synchronized, and listeners
 * are notified while the lock is held.
 */
package com.mellaria.android.apps.keyboard;

import java.util.List;

import com.mellaria.utilities.MulticastProxy;
import unnamed.ResourceItem;
import unnamed.Style;

/**
 * Manages the currently selected dictionary.
 */
public final class DictionaryManager {
    private final WordListIndex catalog = new WordListIndex();
    private final MulticastProxy listeners = new MulticastProxy(DictionaryListener.class);
    /**
     * Calls on this proxy are dispatched to the listeners added through addListener.
     */
    private final DictionaryListener listener = (DictionaryListener)listeners.getProxy();
    ResourceItem current;

    public DictionaryManager() {
	catalog.addListener(new DictionaryManagerCallback(this));
    }

    public final synchronized Style getCategory() {
	return (current == null)? null : current.getStyle();
    }

    public final synchronized void setCategory(Style category) {
	// Reference comparison; with no current dictionary getCategory is null, so setCategory(null)
	// does nothing.
	if(category != getCategory()) {
	    final List<ResourceItem> items = catalog.getWords(category);
	    boolean selected = false;

	    if(current != null) {
		// Update the selection, if the current dictionary exists.
		final String name = current.getName();

		// E.g. current "English" and the new category lists [French, English]: the new English is
		// selected. With no match the first entry is taken; an empty list keeps the old selection.
		for(final ResourceItem e : items) {
		    if(e.getName().equals(name)) {
			selected = true;
			setDictionary(e);
			break;
		    }
		}
	    }

	    if(!selected && !items.isEmpty()) {
		setDictionary(items.get(0));
	    }
	}
    }

    public final synchronized ResourceItem getDictionary() {
	return current;
    }

    public final synchronized void setDictionary(ResourceItem current) {
	// Re-setting the same object sends no event; null clears the selection and is announced.
	if(current != this.current) {
	    this.current = current;
	    listener.onSelected(current);
	}
    }

    public final WordListIndex getCatalog() {
	return catalog;
    }

    public final void addListener(DictionaryListener e) {
	listeners.addListener(e);
    }

    public final void removeListener(DictionaryListener e) {
	listeners.removeListener(e);
    }
}
