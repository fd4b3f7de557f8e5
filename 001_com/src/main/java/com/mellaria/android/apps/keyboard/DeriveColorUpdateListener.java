/*
 * Dictionary-listener subclass whose onSelected ignores the selected item and calls
 * resetDerivation on the DeriveColorActivity given at construction.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;

// Listener that resets the derivation of DeriveColorActivity.
final class DeriveColorUpdateListener
extends DefaultDictionaryListener
{
    final DeriveColorActivity activity;

    @Override
    public final void onSelected(ResourceItem selected)
    {
        activity.resetDerivation();
    }

    DeriveColorUpdateListener( DeriveColorActivity activity )
    {
        super();
        
        this.activity = activity;
    }
}
