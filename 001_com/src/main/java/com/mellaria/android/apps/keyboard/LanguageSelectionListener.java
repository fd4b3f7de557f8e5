/*
 * Routes spinner selections back to the translate dialog: it stores the newly chosen index on the
 * dialog and then calls the source or destination handler for the spinner that fired.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class LanguageSelectionListener implements AdapterView.OnItemSelectedListener
{
    LanguageSelectionListener(TranslateDialog owner)
    {
        this.owner = owner;
    }

    private final TranslateDialog owner;

    public final void onItemSelected(AdapterView parent, View view, int pos, long id)
    {
        if (parent == owner.sourceSpinner)
        {
            // A selection equal to the stored index is ignored, so re-reporting the current item
            // neither saves settings again nor restarts a translation.
            if (pos != owner.sourceIndex)
            {
                owner.sourceIndex = pos;
                owner.onSourceSelected();
            }
        }
        else if (parent == owner.destinationSpinner)
        {
            if (pos != owner.destinationIndex)
            {
                owner.destinationIndex = pos;
                owner.onDestinationSelected();
            }
        }
    }

    public final void onNothingSelected(AdapterView parent) { }
}
