/*
 * Forwards every reported value to CalibrateActivity.addSample for its activity, replacing the
 * base listener's empty onValue.
 */
package com.mellaria.android.apps.keyboard;

final class CalibrateValueListener extends ValueListener {
    final CalibrateActivity activity;

    CalibrateValueListener(CalibrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(int value) {
        CalibrateActivity.addSample(activity, value);
    }
}
