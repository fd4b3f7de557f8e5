/*
 * Posted after a translation request throws; if that thread is still current, the dialog restores
 * the original text and shows an error.
 */
package com.mellaria.android.apps.keyboard;

final class TranslateErrorRunnable implements Runnable
{
    TranslateErrorRunnable(TranslateThread thread, Exception error)
    {
        this.thread = thread;
        this.error = error;
    }

    private final Exception error;
    private final TranslateThread thread;

    public void run()
    {
        if (thread.running)
            thread.owner.onTranslationFailed();
    }
}
