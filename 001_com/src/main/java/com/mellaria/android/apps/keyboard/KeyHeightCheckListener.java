/*
 * Rechecks whether the landscape key-height slider is enabled each time the checkbox changes; the
 * new checked value is not passed on.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.CompoundButton;

final class KeyHeightCheckListener implements CompoundButton.OnCheckedChangeListener {
    final KeyHeightLandscapePreference preference;

    KeyHeightCheckListener(KeyHeightLandscapePreference keyHeightLandscapePreference) {
	this.preference = keyHeightLandscapePreference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	preference.updateSliderEnabled();
    }
}
