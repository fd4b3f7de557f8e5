package com.mellaria.android.apps.keyboard;

/**
 * The callbacks do nothing by default. Override only the ones needed.
 */
class SuggestionListener
{
    void onSuggestionChosen(CharSequence suggestion)
    {
    }
    
    void onFling()
    {        
    }
    
    /**
     * Called when the candidates shown for this listener are closed.
     */
    void onDismiss()
    {
    }
}
