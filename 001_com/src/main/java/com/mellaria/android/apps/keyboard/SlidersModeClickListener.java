/*
 * Switches the color chooser to the sliders layout through selectViewType when clicked.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class SlidersModeClickListener implements View.OnClickListener {
    final ChooseColorActivity activity;

    SlidersModeClickListener(ChooseColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ChooseColorActivity.selectViewType(activity, ColorPickerMode.SLIDERS);
    }
}
