/*
 * Copies a row's checked state from the multiple-choice list into the preference each time a row
 * is clicked, so the preference's array mirrors the list.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class AllowSuggestionsClickListener implements
	AdapterView.OnItemClickListener {
    final ListView listView;
    final AllowSuggestionsPreference preference;

    AllowSuggestionsClickListener(
	    final AllowSuggestionsPreference preference, 
	    final ListView listView) {
	this.preference = preference;
	this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1,
	    int position, long id) {
	// The clicked position indexes checkedStates directly, so the array needs at least one slot
	// per list row.
	preference.checkedStates[position] = 
	    listView.isItemChecked(position);
    }
}
