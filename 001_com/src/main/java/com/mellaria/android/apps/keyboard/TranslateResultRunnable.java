/*
 * Shows a finished translation only while its thread is still current, so results of superseded or
 * cancelled requests are dropped.
 */
package com.mellaria.android.apps.keyboard;

final class TranslateResultRunnable implements Runnable
{
    TranslateResultRunnable(TranslateThread thread, String result)
    {
        this.thread = thread;
        this.result = result;
    }

    private final TranslateThread thread;
    private final String result;

    public void run()
    {
        if (thread.running)
            thread.owner.showTranslation(result);
    }
}
