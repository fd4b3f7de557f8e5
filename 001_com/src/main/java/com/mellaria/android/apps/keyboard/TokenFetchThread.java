/*
 * Background thread that loads the language list for the translate dialog and posts either the
 * list or the failure to the dialog's handler, so the dialog only updates its views from that
 * handler's thread.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.PairList;
import unnamed.Translator;

final class TokenFetchThread extends Thread
{
    TokenFetchThread(TranslateDialog owner)
    {
        this.owner = owner;
    }

    final TranslateDialog owner;
    /**
     * Cleared by the dialog to mark this fetch stale; the error path checks it before posting.
     */
    volatile boolean running = true;

    @Override
    public void run()
    {
        // Created lazily and kept in a static field, so later fetch and translate threads reuse
        // it.
        if (TranslateDialog.translator == null)
            TranslateDialog.translator = new TranslateTokenProvider();

        Translator t = TranslateDialog.translator;

        try
        {
            PairList pairs = t.zipPairs(t.fetchLanguages());

            owner.handler.post(new TokenResultRunnable(this, pairs));
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (running)
                owner.handler.post(new TokenErrorRunnable(this, e));
        }
    }
}
