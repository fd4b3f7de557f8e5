package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class InputMethodOkListener implements DialogInterface.OnClickListener {
    final InputMethodPickerDialog owner;
    final int defaultIndex;

    InputMethodOkListener(InputMethodPickerDialog owner, int defaultIndex) {
	this.owner = owner;
	this.defaultIndex = defaultIndex;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	// Uses the checked position, or defaultIndex when none is checked (-1). If both are -1, OK
	// does nothing.
	int checkedItem = owner.listView.getCheckedItemPosition();
	if( checkedItem == -1 ) checkedItem = defaultIndex;
	if( checkedItem != -1 ) {
	    ((InputMethodItem) owner.adapter.getItem(checkedItem)).run();
	}
    }
}
