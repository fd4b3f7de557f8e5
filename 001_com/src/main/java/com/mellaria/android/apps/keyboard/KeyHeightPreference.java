/*
 * Key-height slider that stores a float fraction but shows a whole percentage. Loading multiplies
 * by 100 and rounds, saving divides by 100. Example: the 0.5 default shows as 50, and a stored
 * 0.457 loads as 46 and is saved back as 0.46.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class KeyHeightPreference extends SliderPreference
{

    public KeyHeightPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    final void loadValue()
    {
        float persisted = getPersistedFloat(0.5f);
        setValue(Math.round(persisted * 100));
    }

    @Override
    final void saveValue()
    {
        float persisted = getValue() / 100f;
        persistFloat(persisted);
    }
}
