/*
 * Slider for a count from 1 to 25, default 10, shown as a bare number; the seek bar underneath
 * runs from 0 to 24.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TextBuilder;

public class SpeechMaxResultsPreference extends SliderPreference {

    public SpeechMaxResultsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getMin() {
        return 1;
    }

    @Override
    protected final int getMax() {
        return 25;
    }

    @Override
    protected final int getDefaultValue() {
        return 10;
    }

    @Override
    protected final void formatValue(TextBuilder text, int value) {
        // The label has no percent sign, unlike the base label.
        text.appendInt(value);
    }

}
