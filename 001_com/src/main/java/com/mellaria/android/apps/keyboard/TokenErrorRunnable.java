/*
 * Runs on the dialog's handler after the language fetch throws, and reports failure only while
 * that fetch thread is still current.
 */
package com.mellaria.android.apps.keyboard;

final class TokenErrorRunnable implements Runnable
{
    TokenErrorRunnable(TokenFetchThread thread, Exception error)
    {
        this.thread = thread;
        this.error = error;
    }

    private final Exception error;
    private final TokenFetchThread thread;

    public void run()
    {
        if (thread.running)
            thread.owner.onTranslationFailed();
    }
}
