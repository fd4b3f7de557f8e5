/*
 * Reacts to a chosen setting: only when the key is "editor_show_arrows" does it hand the settings
 * to CustomExtractEditText.access$000 for the held view.
 */
package com.mellaria.android.apps.keyboard;

final class ArrowsPreferenceListener
implements ItemChosenListener
{
    final CustomExtractEditText view;
    
    ArrowsPreferenceListener(CustomExtractEditText view)
    {
        this.view = view;
    }
    
    @Override
    public final void onItemChosen(AppSettings settings, String key)
    {
        if (key.equals("editor_show_arrows"))
        {
            CustomExtractEditText.access$000(view, settings);
        }
    }
}
