package com.mellaria.android.apps.keyboard;

/**
 * Both callbacks do nothing by default. Override only the ones needed.
 */
class SuggestionListener
{
    void onSuggestionChosen(CharSequence suggestion)
    {
    }
    
    void onFling()
    {        
    }
}
