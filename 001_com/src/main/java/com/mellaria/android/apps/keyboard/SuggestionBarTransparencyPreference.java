/*
 * Percentage slider for suggestion bar transparency with the base 0 to 100 range; only the default
 * differs, and it is read from an integer resource.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

public class SuggestionBarTransparencyPreference extends SliderPreference {

    public SuggestionBarTransparencyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getDefaultValue() {
        return getContext().getResources().getInteger(R.integer.default_suggestion_bar_transparency);
    }

}
