/*
 * Adapter for the enabled-buttons preference: it reuses the parent's icon and label binding, but
 * gives every row, at any position, the multiple-choice row layout, with the label in the
 * framework text1 view.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import com.mellaria.android.apps.keyboard.trial.R;

final class EnabledButtonsAdapter extends ButtonListAdapter {
    final ToolBarEnabledButtonsPreference preference;

    EnabledButtonsAdapter(ToolBarEnabledButtonsPreference preference, Context context) {
        super(context);
        this.preference = preference;
    }

    @Override
    protected final int getLayoutResource(int position, ViewGroup parent) {
        return R.layout.list_item_multiple_choice;
    }

    @Override
    protected final int getTextViewId(int position) {
        return android.R.id.text1;
    }
}
