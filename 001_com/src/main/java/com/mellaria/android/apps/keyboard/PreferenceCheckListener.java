/*
 * Checkbox listener that, on every checked-state change, has the suggestions slider preference
 * re-evaluate whether its slider is enabled.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.CompoundButton;

final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MaxSuggestionsCompactSliderPreference preference;

    PreferenceCheckListener(MaxSuggestionsCompactSliderPreference p) {
        preference = p;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        preference.updateSliderEnabled();
    }
}
