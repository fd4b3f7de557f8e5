/*
 * Stops the camera preview on screen-off broadcasts and starts it again on screen-on ones. Both
 * steps are skipped while the view's camera is null, and other actions are ignored.
 */
package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final CameraView view;

    ScreenStateReceiver(CameraView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            if (view.camera != null) {
                view.camera.stopPreview();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            if (view.camera != null) {
                view.camera.startPreview();
            }
        }
    }
}
