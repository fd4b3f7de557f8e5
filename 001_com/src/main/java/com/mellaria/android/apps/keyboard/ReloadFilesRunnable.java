/*
 * Lets the path scroll be handed to anything that takes a Runnable, such as a view's post queue,
 * instead of running at once.
 */
package com.mellaria.android.apps.keyboard;

/**
 * Calls ChooseFileActivity.scrollPathToEnd on the activity when run.
 */
final class ReloadFilesRunnable implements Runnable {
    final ChooseFileActivity activity;

    ReloadFilesRunnable(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChooseFileActivity.scrollPathToEnd(activity);
    }
}
