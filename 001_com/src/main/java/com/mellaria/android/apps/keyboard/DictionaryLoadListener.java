package com.mellaria.android.apps.keyboard;

import com.android.inputmethod.latin.bd;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;

final class DictionaryLoadListener extends bd {
    final InputLayout layout;

    DictionaryLoadListener(InputLayout layout) {
	this.layout = layout;
    }

    @Override
    public final void b() {
	layout.updateDictionaryStatus();
    }

    @Override
    public final void a(DictionaryInfo added) {
	// The "Loaded ... dictionary." message appears only when the settings are not quiet.
	if(!layout.inputService.getSettings().isQuiet())
	    layout.inputService.showMessage("Loaded " + added.getName() + " dictionary.");
    }	
}
