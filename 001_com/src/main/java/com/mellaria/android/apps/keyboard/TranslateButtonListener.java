/*
 * Takes over the positive button's clicks after the dialog is shown, so clicking runs
 * acceptOrTranslate without the dialog closing itself.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class TranslateButtonListener implements View.OnClickListener
{
    private final TranslateDialog owner;

    TranslateButtonListener(TranslateDialog owner)
    {
        this.owner = owner;
    }

    public final void onClick(View buttonView)
    {
        owner.acceptOrTranslate();
    }
}
