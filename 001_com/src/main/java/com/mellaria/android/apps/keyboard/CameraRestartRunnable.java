package com.mellaria.android.apps.keyboard;

/**
 * Releases the camera of the view when run (submitted when it shuts down).
 */
final class CameraRestartRunnable implements Runnable {
    final CameraView view;

    CameraRestartRunnable(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CameraView.releaseCamera(view);
    }
}
