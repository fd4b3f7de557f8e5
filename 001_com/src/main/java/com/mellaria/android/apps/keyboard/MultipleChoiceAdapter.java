/*
 * Separated list adapter that builds every row from the multiple-choice item layout. The index and
 * parent are ignored, so all rows share one layout.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

final class MultipleChoiceAdapter extends SeparatedListAdapter {
    final BackupSettingsActivity activity;

    MultipleChoiceAdapter(BackupSettingsActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected int getLayoutResource(int index, ViewGroup parent) {
        return R.layout.list_item_multiple_choice;
    }
}
