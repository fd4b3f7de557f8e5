/*
 * Raises the minimum height of the preference row to 48 density-independent pixels and keeps the
 * rest of the standard row.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SlimPreference extends Preference {

    public SlimPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View result = super.onCreateView(parent);
        // At density 1.5 this gives round(72.0) = 72 pixels; at 2.0 it gives 96.
        float density = getContext().getResources().getDisplayMetrics().density;
        result.setMinimumHeight(Math.round(density * 48));
        return result;
    }

}
