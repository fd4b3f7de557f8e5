/*
 * Closes the color chooser with RESULT_CANCELED and no data, so the caller gets no color back.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Activity;
import android.view.View;

final class ColorCancelClickListener implements View.OnClickListener {
    final ChooseColorActivity activity;

    ColorCancelClickListener(ChooseColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
