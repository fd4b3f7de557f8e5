/*
 * Switches the color chooser to the matrix layout through selectViewType when clicked.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class MatrixModeClickListener implements View.OnClickListener {
    final ChooseColorActivity activity;

    MatrixModeClickListener(ChooseColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ChooseColorActivity.selectViewType(activity, ColorPickerMode.MATRIX);
    }
}
