/*
 * Percentage slider for the toast duration, labelled with the percentage and the milliseconds it
 * maps to.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class ToastDurationPreference extends SliderPreference {

    public ToastDurationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getDefaultValue() {
        return getContext().getResources().getInteger(R.integer.toast_duration);
    }

    @Override
    protected final void formatValue(TextBuilder text, int value) {
        // Maps 0 to 100 onto 1000 to 2000 ms; 25 gives 1000 + round(250.0) = 1250 ms.
        int ms = 1000 + Math.round(1000 * (value / 100F));
        text.appendInt(value).append("% (").appendInt(ms).append(" ms)");
    }

}
