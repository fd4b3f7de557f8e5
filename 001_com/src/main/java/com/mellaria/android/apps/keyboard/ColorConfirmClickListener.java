/*
 * Returns the model's current color under the "color" extra with RESULT_FIRST_USER rather than
 * RESULT_OK, so the caller must test for that code to read it.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ColorConfirmClickListener implements View.OnClickListener {
    final ChooseColorActivity activity;

    ColorConfirmClickListener(ChooseColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent();
        intent.putExtra("color", activity.colorModel.getColor());
        activity.setResult(Activity.RESULT_FIRST_USER, intent);
        activity.finish();
    }
}
