package com.mellaria.android.apps.keyboard;

/**
 * Calls CameraView.restart on the view when run.
 */
final class CameraRestartRunnable implements Runnable {
    final CameraView view;

    CameraRestartRunnable(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CameraView.restart(view);
    }
}
