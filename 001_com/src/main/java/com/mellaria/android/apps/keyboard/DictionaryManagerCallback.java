/*
 * Keeps the manager in step with the catalog: a reset clears the selection, and a changed entry is
 * selected only when nothing is selected yet.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;

final class DictionaryManagerCallback extends EmptyThemeListener {
    final DictionaryManager owner;

    DictionaryManagerCallback(DictionaryManager owner) {
	this.owner = owner;
    }

    @Override
    public final void onReset() {
	owner.setDictionary( (ResourceItem)null );
    }
    
    @Override
    public final void onEntryChanged(ResourceItem r) {
	if(owner.current == null) owner.setDictionary(r);
    }
}
