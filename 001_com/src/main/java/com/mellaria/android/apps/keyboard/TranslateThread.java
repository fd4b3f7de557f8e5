/*
 * Translates the dialog's original text between two languages on a background thread and posts the
 * result or the error to the dialog's handler.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.LanguagePair;
import unnamed.Translator;

final class TranslateThread extends Thread
{
    TranslateThread(TranslateDialog owner, LanguagePair from, LanguagePair to)
    {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    final TranslateDialog owner;
    private final LanguagePair from;
    private final LanguagePair to;
    volatile boolean running = true;

    @Override
    public void run()
    {
        if (TranslateDialog.translator == null)
            TranslateDialog.translator = new TranslateTokenProvider();

        Translator translator = TranslateDialog.translator;

        try
        {
            // Always starts from initialText rather than the shown text, so a retranslation after
            // a language change starts from the original; a null source pair sends a null source
            // code.
            String result = translator.translate(owner.initialText, 
                    (from != null ? from.first : null), to.first);

            // Checked here and again in the posted runnable, because a newer request or a
            // dismissal may clear it while this request is in flight.
            if (running)
                owner.handler.post(new TranslateResultRunnable(this, result));
        }
        catch (Exception error)
        {
            error.printStackTrace();

            if (running)
                owner.handler.post(new TranslateErrorRunnable(this, error));
        }
    }
}
