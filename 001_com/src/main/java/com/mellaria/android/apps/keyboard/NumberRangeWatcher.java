/*
 * Text watcher for a NumberChooserView that parses the edited text, clamps it to the view's
 * minValue and maxValue, and passes the value and a correction flag to updateValue.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

final class NumberRangeWatcher implements TextWatcher {

    final NumberChooserView view;

    NumberRangeWatcher(NumberChooserView view) {
        this.view = view;
    }

    public final void afterTextChanged(Editable s) {
        int value;
        boolean check = false;
        try {
            value = Integer.parseInt(s.toString().trim());
        }
        catch (Exception x) {
            // Unparseable text, including empty or blank input, falls back to minValue and marks
            // it as corrected.
            check = true;
            value = view.minValue;
        }

        // With minValue 1 and maxValue 10, " 7 " gives 7 with check false, "15" gives 10 with
        // check true, and "0" gives 1 with check true.
        if (value < view.minValue) {
            check = true;
            value = view.minValue;
        }
        else if (value > view.maxValue) {
            check = true;
            value = view.maxValue;
        }

        view.updateValue(value, check);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
