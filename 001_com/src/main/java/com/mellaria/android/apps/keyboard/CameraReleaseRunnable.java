package com.mellaria.android.apps.keyboard;

/**
 * Calls CameraView.shutdown on the view when run.
 */
final class CameraReleaseRunnable implements Runnable {
    final CameraView view;

    CameraReleaseRunnable(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CameraView.shutdown(view);
    }
}
