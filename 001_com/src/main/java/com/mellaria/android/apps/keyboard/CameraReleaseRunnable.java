package com.mellaria.android.apps.keyboard;

/**
 * Opens the camera of the view when run (submitted when its surface is created).
 */
final class CameraReleaseRunnable implements Runnable {
    final CameraView view;

    CameraReleaseRunnable(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CameraView.startCamera(view);
    }
}
