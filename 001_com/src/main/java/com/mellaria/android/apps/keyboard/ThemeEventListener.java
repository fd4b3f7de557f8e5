/*
 * Callbacks for a reset, a changed ResourceItem or a changed Style.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;
import unnamed.Style;

public interface ThemeEventListener
{
    void onReset();

    void onEntryChanged(ResourceItem resourceItem);

    void onItemChanged(Style style);
}
