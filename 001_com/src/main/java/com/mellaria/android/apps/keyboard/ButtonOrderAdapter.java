/*
 * Adapter for the toolbar order list: it keeps the parent's label-and-icon binding but gives every
 * row, at any position, the single-choice row layout, with the label in the framework text1 view.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import com.mellaria.android.apps.keyboard.trial.R;

final class ButtonOrderAdapter extends ButtonListAdapter {
    final ToolBarOrderPreference preference;

    ButtonOrderAdapter(ToolBarOrderPreference preference, Context context) {
        super(context);
        this.preference = preference;
    }

    @Override
    protected final int getLayoutResource(int position, ViewGroup parent) {
        return R.layout.list_item_single_choice;
    }

    @Override
    protected final int getTextViewId(int position) {
        return android.R.id.text1;
    }
}
