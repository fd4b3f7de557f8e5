/*
 * Hands the language pairs fetched by a TokenFetchThread to the dialog, which caches them and
 * fills its spinners.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.PairList;

final class TokenResultRunnable implements Runnable
{
    TokenResultRunnable(TokenFetchThread thread, PairList languages)
    {
        this.thread = thread;
        this.languages = languages;
    }

    private final TokenFetchThread thread;
    private final PairList languages;

    public void run()
    {
        thread.owner.onLanguagesLoaded(languages);
    }
}
