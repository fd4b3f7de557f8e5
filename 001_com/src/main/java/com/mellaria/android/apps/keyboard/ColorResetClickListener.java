/*
 * Button handler that calls ChooseColorActivity.showPalette on its activity; this class does not
 * change the color model itself.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class ColorResetClickListener implements View.OnClickListener {
    final ChooseColorActivity activity;

    ColorResetClickListener(ChooseColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ChooseColorActivity.showPalette(activity);
    }
}
