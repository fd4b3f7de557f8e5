/*
 * Refreshes the activity's color text on each color change; the mode argument is ignored, so every
 * change updates it.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ColorValues;
import unnamed.ColorValuesAdapter;

final class ModeChangeListener extends ColorValuesAdapter {
    final ChooseColorActivity activity;

    ModeChangeListener(ChooseColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(final ColorValues colorValues, final int mode) {
        activity.updateColorText();
    }
}
