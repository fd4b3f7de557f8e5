/*
 * When the range spinner changes, loads the chosen UnicodeRange into the grid adapter and posts a
 * ResetSelectionRunnable. That runnable moves the grid back to its first cell.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class CharacterSelectionListener implements AdapterView.OnItemSelectedListener {
    final CharacterMapActivity activity;

    CharacterSelectionListener(CharacterMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View child, int pos, long id) {
        // The range adapter's items are UnicodeRange objects; any other item type fails this cast.
        final UnicodeRange range = (UnicodeRange) activity.rangeAdapter.getItem(pos);
        activity.cellAdapter.loadRange(range);

        // Reset the grid's selection after the new range has been posted to it.
        activity.characterGrid.postDelayed(new ResetSelectionRunnable(this), 0l);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
