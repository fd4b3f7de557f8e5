/*
 * Percentage slider for the tap timeout, labelled with both the percentage and the milliseconds it
 * maps to.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class TapTimeoutPreference extends SliderPreference {

    public TapTimeoutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getDefaultValue() {
        return getContext().getResources().getInteger(R.integer.default_tap_timeout);
    }

    @Override
    protected final void formatValue(TextBuilder text, int value) {
        // Maps 0 to 100 linearly onto 250 to 1000 ms; 40 gives 250 + round(300.0) = 550 ms.
        int timeout = 250 + Math.round(750 * (value / 100F));
        text.appendInt(value).append("% (").appendInt(timeout).append(" ms)");
    }

}
