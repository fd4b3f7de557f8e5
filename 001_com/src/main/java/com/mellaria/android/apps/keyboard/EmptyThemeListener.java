/*
 * No-op ThemeEventListener whose three callbacks all ignore their events; subclasses can override
 * just the callbacks they need.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;
import unnamed.Style;

public class EmptyThemeListener implements ThemeEventListener
{
    @Override
    public void onItemChanged(Style style)
    {
    }

    @Override
    public void onEntryChanged(ResourceItem resourceItem)
    {
    }

    @Override
    public void onReset()
    {
    }
}
