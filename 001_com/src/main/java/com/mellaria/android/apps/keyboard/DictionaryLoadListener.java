/*
 * Reacts to dictionary loading: when loading finishes it refreshes the layout's dictionary status,
 * and each changed dictionary may be announced by name.
 */
package com.mellaria.android.apps.keyboard;

import com.android.inputmethod.latin.EmptyDictionaryListener;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;

final class DictionaryLoadListener extends EmptyDictionaryListener {
    final InputLayout layout;

    DictionaryLoadListener(InputLayout layout) {
	this.layout = layout;
    }

    @Override
    public final void onFinish() {
	// Runs once per finished load, after the individual onDictionaryChanged calls.
	layout.updateDictionaryStatus();
    }

    @Override
    public final void onDictionaryChanged(DictionaryInfo added) {
	// The "Loaded ... dictionary." message appears only while action messages are shown.
	if(layout.inputService.settings.isGestureToastsShown())
	    layout.inputService.showMessage("Loaded " + added.getName() + " dictionary.");
    }	
}
