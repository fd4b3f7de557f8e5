/*
 * Calls updateSaveButton on every edit of the watched text. The before and after hooks do nothing,
 * so only onTextChanged drives updates.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

final class FilterTextWatcher implements TextWatcher {
    final ChooseFileActivity activity;

    FilterTextWatcher(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        activity.updateSaveButton();
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }
}
