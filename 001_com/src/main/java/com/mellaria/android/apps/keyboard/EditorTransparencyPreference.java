/*
 * Slider preference whose default value is read from the default_editor_transparency integer
 * resource each time getDefaultValue is called.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

public class EditorTransparencyPreference extends SliderPreference
{
    public EditorTransparencyPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected final int getDefaultValue()
    {
        return getContext().getResources().getInteger(R.integer.default_editor_transparency);
    }
}
