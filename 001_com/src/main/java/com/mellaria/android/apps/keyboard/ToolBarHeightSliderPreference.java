/*
 * Percentage slider for tool bar height with the base 0 to 100 range and a default read from an
 * integer resource.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

public class ToolBarHeightSliderPreference extends SliderPreference {

    public ToolBarHeightSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getDefaultValue() {
        return getContext().getResources().getInteger(R.integer.default_tool_bar_height);
    }

}
