/*
 * Dictionary-listener subclass whose onSelected ignores the selected item and calls
 * resetDerivation on the DeriveIntActivity given at construction.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;

// Listener that resets the derivation of DeriveIntActivity.
final class DeriveIntUpdateListener
extends DefaultDictionaryListener
{
    final DeriveIntActivity activity;

    @Override
    public final void onSelected(ResourceItem selected)
    {
        this.activity.resetDerivation();
    }

    DeriveIntUpdateListener( DeriveIntActivity activity )
    {
        super();
        
        this.activity = activity;
    }
}
